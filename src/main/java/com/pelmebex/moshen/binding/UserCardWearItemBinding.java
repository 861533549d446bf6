/*
 * Binds a UserCardWearInfo to a card-wear row. The row shows the name with an optional leading tag
 * icon, plus a status label whose text, text color and background all follow isUsed.
 * setCardWearInfo or setVariable stores the info, sets a dirty bit and requests a rebind.
 * executeBindings later takes the flags under the lock, derives every value from the stored info
 * and writes them to tvSubtitle and tvValue. invalidateAll, which the constructor also calls,
 * drives the same path for a full refresh.
 */
package com.pelmebex.moshen.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;
import com.pelmebex.moshen.R;

public class UserCardWearItemBinding extends ItemMyUserCardWearBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These map views without expressions to their mapBindings slots. Slots 0, 1 and 2 are absent
    // because those views are found by tag.
    sViewsWithIds.put(R.id.iv_tag, 4);
    sViewsWithIds.put(R.id.iv_user_card_wear, 7);
    sViewsWithIds.put(R.id.iv_user_card_wear_mask, 6);
    sViewsWithIds.put(R.id.stv_line, 3);
    sViewsWithIds.put(R.id.tv_counters, 5);
  }

  /**
   * This is the root at slot 0, kept here because the superclass constructor does not receive it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  // 0x1: card wear info changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  public UserCardWearItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private UserCardWearItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[6], (SuperTextView) bindings[3], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // These calls remove the tags that mapBindings used to find the root and the two text views.
    this.rootLayout.setTag(null);
    this.tvSubtitle.setTag(null);
    this.tvValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A plain assignment is enough here, because the 0x3 mask makes 0x2 trigger the same work
        // as 0x1.
        mDirtyFlags = 2L;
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
    boolean variableSet = true;
    // Only ID 11 is handled, and it is routed to setCardWearInfo. A value of the wrong type throws
    // ClassCastException, and other IDs return false.
    if (11 == variableId) {
      setCardWearInfo((UserCardWearInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCardWearInfo(@Nullable UserCardWearInfo cardWearInfo) {
    // The info is stored in the superclass field that executeBindings reads, then it is marked
    // dirty, property 11 is notified and a rebind is scheduled.
    this.mCardWearInfo = cardWearInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Swapping the flags out under the lock means an update that arrives mid-bind sets new bits
      // and schedules another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String cardWearInfoName = null;
    java.lang.String tvValuePullingStateTvUse = null;
    int cardWearInfoComeFrom = 0;
    int tvValueTvBckgColor = 0;
    Drawable tvValueBackground = null;
    Drawable tvNameDrawableStart = null;
    com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo cardWearInfo = mCardWearInfo;
    boolean cardWearInfoIsUsed = false;
    boolean isComeFromOne = false;


    if ((dirtyFlags & 0x3L) != 0) {

        // With a null info the defaults apply: name null, comeFrom 0 and isUsed false. The row
        // then shows the can-use label, white text, the confirm background and the tag icon.
        if (cardWearInfo != null) {
          cardWearInfoName = cardWearInfo.getName();
          cardWearInfoComeFrom = cardWearInfo.getComeFrom();
          cardWearInfoIsUsed = cardWearInfo.isUsed();
        }
        if((dirtyFlags & 0x3L) != 0) {
          if(cardWearInfoIsUsed) {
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

        // A used item reads label_used on bg_common_cancel with color_4C5AF1 text. An unused item
        // reads label_can_use on bg_common_confirm with white text.
        tvValuePullingStateTvUse = ((cardWearInfoIsUsed) ? (tvValue.getResources().getString(R.string.label_used)) : (tvValue.getResources().getString(R.string.label_can_use)));
        if(cardWearInfoIsUsed) {
            tvValueTvBckgColor = getColorFromResource(tvValue, R.color.color_4C5AF1);
        } else {
            tvValueTvBckgColor = getColorFromResource(tvValue, R.color.white);
        }

        tvValueBackground = AppCompatResources.getDrawable(tvValue.getContext(), cardWearInfoIsUsed ? R.drawable.bg_common_cancel : R.drawable.bg_common_confirm);

        // Only a comeFrom of exactly 1 drops the tag icon; 0, 2 or any other value keeps it.
        isComeFromOne = cardWearInfoComeFrom == 1;
        if((dirtyFlags & 0x3L) != 0) {
          if(isComeFromOne) {
                  dirtyFlags |= 0x8L;
          }
          else {
                  dirtyFlags |= 0x4L;
          }
        }
        // the tag icon is only shown for items that did not come from source 1
        if (!isComeFromOne) {
            tvNameDrawableStart = AppCompatResources.getDrawable(tvSubtitle.getContext(), R.drawable.ic_send_tag);
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // When comeFrom is 1 the drawable is null, which clears an icon left by an earlier bind,
        // so a rebind with a different info shows no stale tag.
        TextViewBindingAdapter.setDrawableStart(this.tvSubtitle, tvNameDrawableStart);
        TextViewBindingAdapter.setText(this.tvSubtitle, cardWearInfoName);
        ViewBindingAdapter.setBackground(this.tvValue, tvValueBackground);
        TextViewBindingAdapter.setText(this.tvValue, tvValuePullingStateTvUse);
        this.tvValue.setTextColor(tvValueTvBckgColor);
    }
  }
}
