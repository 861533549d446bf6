/*
 * Holds typed references to the views of the activity_create_team_message layout and inflates that
 * layout through the data binding library. A concrete subclass receives the views, which the
 * library has already located, through the constructor. It also implements setClickHandler, the
 * only variable this class exposes, and keeps the listener in clickHandler. Callers use inflate,
 * which passes the default binding component on to inflateWithComponent, and then read the public
 * view fields directly.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

/**
 * Abstract because the concrete binding must supply setClickHandler and push clickHandler into the
 * views; callers only see this type.
 */
public abstract  class ActivityCreateTeamMessageBinding extends ViewDataBinding {
    @NonNull
    public final Button createButton;
    @NonNull
    public final EditText teamNameInput;
    @NonNull
    public final CircleImageView avatarOne;
    @NonNull
    public final CircleImageView avatarTwo;
    @NonNull
    public final CircleImageView avatarThree;
    @NonNull
    public final CircleImageView avatarFour;
    @NonNull
    public final CircleImageView avatarFive;
    @NonNull
    public final CircleImageView avatarSix;
    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final ImageView addImage;
    @NonNull
    public final RelativeLayout layoutTop;
    @NonNull
    public final RelativeLayout layoutMiddle;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final RelativeLayout layoutExtra;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final IOSSwitchView messageSwitch;
    @NonNull
    public final TextView hintText;

    @Bindable
    protected View.OnClickListener clickHandler;

    /**
     * Implementations store the listener and schedule a rebind; passing null is allowed.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    /**
     * Receives views the binding library has already looked up in the inflated tree. messageSwitch
     * comes before titleBar in this parameter list, unlike the field order, so arguments must be
     * passed in this order.
     */
    protected ActivityCreateTeamMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button createButton, EditText teamNameInput ,CircleImageView avatarOne,
                                               CircleImageView avatarTwo,CircleImageView avatarThree,
                                               CircleImageView avatarFour, CircleImageView avatarFive,
                                               CircleImageView avatarSix, RoundedImageView coverImage,
                                               ImageView addImage, RelativeLayout layoutTop,
                                               RelativeLayout layoutMiddle, RelativeLayout layoutBottom,
                                               RelativeLayout layoutExtra, IOSSwitchView messageSwitch,
                                               TitleBar titleBar, TextView hintText) {
        // The base constructor records the binding component, the root view and the number of
        // observable fields it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.createButton = createButton;
        this.teamNameInput = teamNameInput;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
        this.avatarFour = avatarFour;
        this.avatarFive = avatarFive;
        this.avatarSix = avatarSix;
        this.coverImage = coverImage;
        this.addImage = addImage;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.layoutExtra = layoutExtra;
        this.messageSwitch = messageSwitch;
        this.titleBar = titleBar;
        this.hintText = hintText;
    }

    /** Inflates using the default component. */
    @NonNull
    public static ActivityCreateTeamMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflateWithComponent with the process-wide default component, which is null
        // unless one was installed through DataBindingUtil.setDefaultComponent.
        return inflateWithComponent(inflater,  DataBindingUtil.getDefaultComponent());
    }

    /** Inflates with a user-defined data binding component. */
    @Deprecated
    @NonNull
    public static ActivityCreateTeamMessageBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root to a
        // hierarchy. The cast relies on the layout's binding class being this type.
        return (ActivityCreateTeamMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_create_team_message, null, false,  component);
    }
}
