/*
 * Declares the splash screen's data binding. The inflated image and four text views are handed in
 * once through the constructor and kept as final fields, and a click listener variable is stored
 * by the concrete subclass's setClickListener. The static inflate methods go through the data
 * binding library, which chooses the concrete binding class for the layout.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

/**
 * Binding of activity_splash: the splash image, the advert mark, the countdown, and the skip and
 * jump buttons, which call the clickListener variable.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivSplash;
    @NonNull
    public final TextView tvAdvert;
    @NonNull
    public final TextView tvCountdown;
    @NonNull
    public final TextView tvJump;
    @NonNull
    public final TextView tvSkip;

    @Bindable
    protected View.OnClickListener mClickListener;

    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSplash,
                                    TextView tvAdvert, TextView tvCountdown, TextView tvJump, TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivSplash = ivSplash;
        this.tvAdvert = tvAdvert;
        this.tvCountdown = tvCountdown;
        this.tvJump = tvJump;
        this.tvSkip = tvSkip;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component, which stays null unless one was set through
        // DataBindingUtil.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySplashBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with no parent and not attached, so the caller must add the returned root to
        // its container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_splash, null, false, bindingComponent);
    }
}
