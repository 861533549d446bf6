/*
 * Displays one chat bubble entry from a ChatBubbleInfo. Its name becomes timeText's text, a
 * send-tag icon sits at the start of that text unless comeFrom is 1, and tipText's background,
 * colour and string depend on hasUsed. setBubbleInfo, or setVariable with id 11, stores the info
 * and raises flag 0x1, while invalidateAll raises 0x2. executeBindings takes and clears the flags
 * under the lock, derives every value from one snapshot of the info, and then writes them in a
 * single block.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Data binding for a chat bubble item; binds name, source icon and used-state label from a
 * ChatBubbleInfo.
 */
public class ItemMyChatBubbleBindingImpl extends ItemMyChatBubbleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views get fixed slots 3 to 6 with no binding expressions; slots 1 and 2 come from
        // tags in the layout.
        sViewsWithIds.put(com.pelmebex.moshen.R.id.stv_line, 3);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.iv_tag, 4);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.iv_user_card_wear, 5);
        sViewsWithIds.put(com.pelmebex.moshen.R.id.tv_counters, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMyChatBubbleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots. The casts in the private constructor must match each slot's view type, so a
        // layout change that alters a type fails here at construction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMyChatBubbleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields: changes inside ChatBubbleInfo never trigger a rebind, only
        // setBubbleInfo does.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.coorchice.library.SuperTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // timeText and tipText are the views written in executeBindings. Their tags are cleared
        // like the root's once mapBindings has found them.
        this.timeText.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        // With mBubbleInfo still null, the first pass shows no name, shows the send-tag icon, and
        // applies the can-use styling.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside mask 0x3, so the first pass runs the full bind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is cleared only in the else branch, so the result tells the caller
        // whether this binding handles the id.
        boolean variableSet = true;
        // Variable id 11 is bubbleInfo; any other id returns false.
        if (11 == variableId) {
            // The cast throws ClassCastException if another type is passed under id 11.
            setBubbleInfo((com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBubbleInfo(@Nullable com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo BubbleInfo) {
        // Stored before the flag is raised, so the pass that the flag triggers reads the new info.
        this.mBubbleInfo = BubbleInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding for property 11 before the rebind is
        // scheduled.
        notifyPropertyChanged(11);
        // Only schedules the bind. The views change when executeBindings runs, not during this
        // call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observable, so no field change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setBubbleInfo during this pass raise a new flag and
            // schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.String bubbleInfoName = null;
        // Default used when bubbleInfo is null. 0 is not 1, so the send-tag icon is shown.
        int bubbleInfoComeFrom = 0;
        java.lang.String tipTextAndroidStringLabelUsedTipTextAndroidStringLabelCanUse = null;
        boolean bubbleInfoHasUsed = false;
        // A single read of the field, so every value below comes from the same info even if
        // setBubbleInfo runs meanwhile.
        com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo bubbleInfo = mBubbleInfo;
        boolean bubbleInfoComeFromInt1 = false;
        int tipTextColor = 0;
        android.graphics.drawable.Drawable timeTextAndroidDrawableIcSendTag = null;
        android.graphics.drawable.Drawable tipTextTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonConfirmTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonCancel = null;

        // Entered for flag 0x1 from setBubbleInfo or 0x2 from invalidateAll. If neither is set,
        // the pass only resets the flags.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bubbleInfo, name is null, comeFrom is 0 and hasUsed is false, so the
                // unused styling is shown.
                if (bubbleInfo != null) {
                    // read bubbleInfo.name
                    bubbleInfoName = bubbleInfo.getName();
                    // read bubbleInfo.comeFrom
                    bubbleInfoComeFrom = bubbleInfo.getComeFrom();
                    // read bubbleInfo.hasUsed
                    bubbleInfoHasUsed = bubbleInfo.isHasUsed();
                }
            // The outer test has already passed, so this and the later 0x3 checks are always true
            // here.
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x10 to 0x200 record which hasUsed branch was taken; later code only tests
                // 0x3, so they do not select output.
                if(bubbleInfoHasUsed) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


            // read bubbleInfo.comeFrom == 1
            bubbleInfoComeFromInt1 = (bubbleInfoComeFrom) == (1);

                // Used bubbles get the cancel background, grey label colour and the used text;
                // unused ones get the confirm background, white text and the can-use text.
                if (bubbleInfoHasUsed) {
                    // read @drawable/bg_common_cancel
                    tipTextTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonConfirmTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonCancel = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tipText.getContext(), com.pelmebex.moshen.R.drawable.bg_common_cancel);
                }
                else {
                    // read @drawable/bg_common_confirm
                    tipTextTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonConfirmTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonCancel = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tipText.getContext(), com.pelmebex.moshen.R.drawable.bg_common_confirm);
                }


                // The colour is resolved with tipText's context.
                if (bubbleInfoHasUsed) {
                    // read @color/color_4C5AF1
                    tipTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(tipText, com.pelmebex.moshen.R.color.color_4C5AF1);
                }
                else {
                    // read @color/white
                    tipTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(tipText, com.pelmebex.moshen.R.color.white);
                }


                // The label comes from tipText's resources, so it follows that view's locale.
                if (bubbleInfoHasUsed) {
                    // read @string/label_used
                    tipTextAndroidStringLabelUsedTipTextAndroidStringLabelCanUse = tipText.getResources().getString(com.pelmebex.moshen.R.string.label_used);
                }
                else {
                    // read @string/label_can_use
                    tipTextAndroidStringLabelUsedTipTextAndroidStringLabelCanUse = tipText.getResources().getString(com.pelmebex.moshen.R.string.label_can_use);
                }
            // Like the hasUsed bits, 0x4 and 0x8 only record the comeFrom branch and select no
            // output.
            if((dirtyFlags & 0x3L) != 0) {
                if(bubbleInfoComeFromInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: comeFrom 1 gives true, so the drawable is null and no icon shows. comeFrom
            // 0 or 2 gives false, so ic_send_tag is loaded through AppCompatResources with
            // timeText's context.
            if((dirtyFlags & 0x3L) != 0) {

                    // Passing null clears any start drawable left from a bubble bound earlier to
                    // this recycled view.
                    timeTextAndroidDrawableIcSendTag = bubbleInfoComeFromInt1 ? null : androidx.appcompat.content.res.AppCompatResources.getDrawable(this.timeText.getContext(), com.pelmebex.moshen.R.drawable.ic_send_tag);
            }
        }
        // All five view updates run together, so each pass restyles the whole item.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.timeText, timeTextAndroidDrawableIcSendTag);
            // A null name, as with a null bubbleInfo, leaves the label empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, bubbleInfoName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tipText, tipTextTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonConfirmTipTextAndroidDrawableAppCompatResourcesGetDrawableTipTextContextBgCommonCancel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, tipTextAndroidStringLabelUsedTipTextAndroidStringLabelCanUse);
            // tipTextColor is always assigned above whenever this block runs, so the default 0 is
            // never applied.
            this.tipText.setTextColor(tipTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bubbleInfo
        flag 1 (0x2L): invalidateAll()
        flag 2 (0x4L): bubbleInfo.comeFrom != 1
        flag 3 (0x8L): bubbleInfo.comeFrom == 1
        flags 4-9 (0x10L-0x200L): bubbleInfo.hasUsed branches
    flag mapping end*/
}
