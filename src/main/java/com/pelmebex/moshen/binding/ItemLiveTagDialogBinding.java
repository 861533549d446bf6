/*
 * Binding for one live-tag dialog item: an icon view plus a bindable skill bean, with static
 * factories that inflate the item layout through the data-binding runtime.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLiveTagDialogBinding extends ViewDataBinding {

    protected ItemLiveTagDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }

    @NonNull
    public final android.widget.ImageView icon;

    /**
     * Holds the skill entry this item shows. No setter is declared here, so the field is written
     * from subclass or same-package code.
     */
    @Bindable
    protected com.pelmebex.core.user.bean.LiveTagInfo.LiveSkillVoListBean mSkill;

    @Deprecated
    @NonNull
    public static ItemLiveTagDialogBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemLiveTagDialogBinding>inflateInternal(inflater, com.pelmebex.moshen.R.layout.item_live_tag_dialog, null, false, component);
    }
    @NonNull
    public static ItemLiveTagDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Same as the two-argument form, but uses the default component.
        return ItemLiveTagDialogBinding.inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
