/*
 * Declares the typed view handles and two bindable variables for the room rank list layout, and
 * leaves both setters to a concrete subclass. Callers get an instance from the static factories,
 * which hand the layout resource to the data-binding runtime. The result exposes six views as
 * final fields and takes a click handler and a rank position through the abstract setters.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRoomRankListBinding extends ViewDataBinding {

    /**
     * A subclass calls this with views it has already resolved from the layout, and each one is
     * stored in the final field of the same name after the base class records the component, root
     * and field count.
     */
    protected ActivityRoomRankListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.RelativeLayout rootLayout
        , com.opensource.svgaplayer.SVGAImageView svgaImage
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.rootLayout = rootLayout;
        this.svgaImage = svgaImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.viewPager = viewPager;
    }

    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);
    @Bindable
    protected android.view.View.OnClickListener clickHandler;

    /**
     * The rank position is an Integer rather than an int, so null is an accepted value.
     */
    public abstract void setRankPosition(@Nullable java.lang.Integer rankPosition);
    @Bindable
    protected java.lang.Integer rankPosition;

    @Deprecated
    @NonNull
    public static ActivityRoomRankListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view in a container itself.
        return ViewDataBinding.<ActivityRoomRankListBinding>inflateInternal(inflater, com.pelmebex.moshen.R.layout.activity_room_rank_list, null, false, component);
    }
    @NonNull
    public static ActivityRoomRankListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Fills in the default binding component, so callers use this overload and never need the
        // deprecated two-argument form.
        return ActivityRoomRankListBinding.inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
