/*
 * Binds a FamilyMemberInfo to a family member row. The icon URL goes to two image views, the name
 * to one text view, and the ErbanNo, formatted through a string resource, to another.
 * setMemberInfo or setVariable stores the member, marks a dirty bit and requests a rebind. The
 * runtime later runs executeBindings, which takes and clears the flags under the lock and writes
 * the values to the views. invalidateAll drives the same path for a full refresh, and the
 * constructor calls it so the first frame is bound.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class FamilyMemberItemBinding extends ItemAddTeamMemberBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // These views have IDs but no expressions, mapped to their slot in the array built by
    // mapBindings. Slots 0 to 4 are not listed because those views are found through binding tags,
    // which the constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.diver, 10);
    sViewsWithIds.put(R.id.fl_member_add_layout, 8);
    sViewsWithIds.put(R.id.iv_noble_level, 7);
    sViewsWithIds.put(R.id.iv_user_office_position, 6);
    sViewsWithIds.put(R.id.noble_head_wear, 5);
    sViewsWithIds.put(R.id.tv_member_add, 9);
  }

  // 0x1: member info changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;

  public FamilyMemberItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots cover indexes 0 through 10, the highest index in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FamilyMemberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[10], (FrameLayout) bindings[8], (HeadImageView) bindings[1], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[6], (LinearLayout) bindings[0], (AppCompatImageView) bindings[5], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[2]);
    // These calls clear the tags that mapBindings used to locate the five views with expressions.
    this.headImage.setTag(null);
    this.ivIconSecond.setTag(null);
    this.infoContainer.setTag(null);
    this.tvName.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, so a pending 0x1 bit is overwritten. Nothing is lost,
        // because executeBindings tests both bits together through the 0x3 mask.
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
    // Only ID 16 is accepted, and it is routed to setMemberInfo. A value of another type throws
    // ClassCastException, and any other ID returns false so the caller knows the variable was not
    // consumed.
    if (16 == variableId) {
      setMemberInfo((FamilyMemberInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMemberInfo(@Nullable FamilyMemberInfo memberInfo) {
    // The field lives in the superclass and is written before the dirty bit is raised, so the
    // later executeBindings reads the new member.
    this.familyMemberInfo = memberInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners for property 16 are told first, then executeBindings is scheduled; the views are
    // not touched here.
    notifyPropertyChanged(16);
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
      // The flags are read and zeroed in one locked step. A setter that runs mid-bind therefore
      // sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    long memberInfoErbanNo = 0;
    String memberInfoIcon = null;
    java.lang.String tvTitleResourcesGetStringTvTit = null;
    java.lang.String memberInfoName = null;
    com.pelmebex.core.family.bean.FamilyMemberInfo memberInfo = this.familyMemberInfo;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null member, ErbanNo stays 0 and name and icon stay null. The ID line still
        // renders with 0, tvTitle gets null text, and the avatar adapter receives null.
        if (memberInfo != null) {
          memberInfoErbanNo = memberInfo.getErbanNo();
          memberInfoName = memberInfo.getName();
          memberInfoIcon = memberInfo.getIcon();
        }

        // ErbanNo is the format argument of family_member_erban_id, so 12345 fills the resource's
        // placeholder with 12345.
        tvTitleResourcesGetStringTvTit = tvName.getResources().getString(R.string.family_member_erban_id, memberInfoErbanNo);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Both image views receive the same icon URL.
        ViewAdapter.setAvatarUrl(this.headImage, memberInfoIcon);
        ViewAdapter.setAvatarUrl(this.ivIconSecond, memberInfoIcon);
        // The formatted ErbanNo text goes to tvName, and the plain name goes to tvTitle.
        TextViewBindingAdapter.setText(this.tvName, tvTitleResourcesGetStringTvTit);
        TextViewBindingAdapter.setText(this.tvTitle, memberInfoName);
    }
  }
}
