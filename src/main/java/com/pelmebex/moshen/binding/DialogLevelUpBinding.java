/*
 * Abstract data-binding holder for the dialog_level_up layout, exposing three views and one
 * bindable Boolean whose setter a concrete subclass supplies. Both inflate methods inflate without
 * a parent and without attaching, so the caller places getRoot() itself.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class DialogLevelUpBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView closeView;

    @Bindable
    protected Boolean levelUpFlag;

    protected DialogLevelUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout contentLayout, TextView nameView, TextView closeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.nameView = nameView;
        this.closeView = closeView;
    }

    /**
     * Declared here so callers can set the flag without knowing the concrete class that
     * inflateInternal returns.
     */
    public abstract void setLevelUpFlag(@Nullable Boolean levelUpFlag);

    @NonNull
    public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes the default binding component held by DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogLevelUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object _bindingComponent) {
        return (DialogLevelUpBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.dialog_level_up, null, false, _bindingComponent);
    }
}
