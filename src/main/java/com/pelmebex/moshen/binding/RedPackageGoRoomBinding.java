/*
 * Abstract data-binding base for the dialog_red_package_go_room layout. It holds final references
 * to the layout's thirteen views, which the constructor takes in the order it lists them. Both
 * inflate paths pass through ViewDataBinding.inflateInternal with a null parent and no attaching,
 * and the binding class that method returns is a subclass of this one.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class RedPackageGoRoomBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final SVGAImageView svgaView;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView countText;
    /**
     * _localFieldCount is passed straight to ViewDataBinding, which uses it to size its table of
     * observed fields; the views must be given in this exact parameter order.
     */
    protected RedPackageGoRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, CircleImageView avatarView, SVGAImageView svgaView,
        ImageView leftIcon, ImageView rightIcon, Guideline topGuideline, Guideline bottomGuideline,
        Guideline leftGuideline, Guideline rightGuideline, TextView titleText, TextView messageText,
        TextView actionText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.svgaView = svgaView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.topGuideline = topGuideline;
        this.bottomGuideline = bottomGuideline;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.titleText = titleText;
        this.messageText = messageText;
        this.actionText = actionText;
        this.countText = countText;
    }

    @Deprecated
    @NonNull
    public static RedPackageGoRoomBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add getRoot() to a
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_red_package_go_room, null, false, component);
    }

    @NonNull
    public static RedPackageGoRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default binding component, which DataBindingUtil returns.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

}
