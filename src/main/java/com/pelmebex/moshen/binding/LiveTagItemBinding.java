/*
 * Declares the abstract binding type for the item_live_tag layout together with its skillVoList
 * variable. It inflates that layout through DataBindingUtil and casts the result to this type.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.core.user.bean.LiveTagInfo;
import com.pelmebex.moshen.R;

/**
 * Base for the tag item layout; the generated subclass supplies the view fields and the binding
 * logic for skillVoList.
 */
public abstract class LiveTagItemBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    protected LiveTagInfo.LiveSkillVoListBean skillVoList;

    protected LiveTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LiveTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever default binding component is set on DataBindingUtil, which may be null.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiveTagItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the root view to
        // a parent itself.
        return (LiveTagItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_live_tag, null, false, bindingComponent);
    }
}
