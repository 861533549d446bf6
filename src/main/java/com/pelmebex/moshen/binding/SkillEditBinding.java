/*
 * Binds the activity_skill_edit layout, exposing cancel and confirm buttons, a content
 * ConstraintLayout, a SkillCardView and a TitleBar, along with one click-listener variable.
 * inflateInternal builds the tree and returns the concrete subclass, whose constructor call fills
 * the final view fields. The listener goes in through the abstract setClickListener and comes back
 * out through getClickListener.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.skill.widget.SkillCardView;

public abstract class SkillEditBinding extends ViewDataBinding {

    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final SkillCardView skillView;
    @NonNull
    public final TitleBar titleBar;

    /**
     * Read by getClickListener. It is null until a listener is stored.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    protected SkillEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancelButton
        , Button confirmButton
        , ConstraintLayout contentLayout
        , SkillCardView skillView
        , TitleBar titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.skillView = skillView;
        this.titleBar = titleBar;
    }

    @NonNull
    public static SkillEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SkillEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // The root is inflated detached, so the caller must attach getRoot() itself.
        return (SkillEditBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_skill_edit,
            null, false, _bindingComponent);
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
