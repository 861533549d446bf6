/*
 * Data-binding implementation for one attention list item: it maps a LinearLayout root, two
 * circular images and two text views, and renders a single AttentionInfo variable onto them.
 * setAttentionInfo and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object lock and, if a relevant bit is set, passes
 * the avatar URL, two uid-derived booleans and the nickname to ViewAdapter and
 * TextViewBindingAdapter.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.moshen.bindadapter.ViewAdapter;
import com.pelmebex.moshen.common.widget.CircleImageView;

public class AttentionItemBinding extends AbstractAttentionItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Together with a null sIncludes, this means every mapped view is located through its binding
   * tag and not by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;

  public AttentionItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 5 slots: 0 is the root, 1 and 2 are circular images, 3 and 4 are text
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private AttentionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are watched, which matches onFieldChange
    // returning false.
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[1]
        , (CircleImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    // Clearing the tags removes the markers mapBindings used to find these views.
    this.avatarImage.setTag(null);
    this.placeholderImage.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.actionText.setTag(null);
    this.nickText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit and 0x1 is set by setAttentionInfo; executeBindings tests
        // both with mask 0x3.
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
    boolean variableSet = true;
    // Only id 1 is accepted, the same id setAttentionInfo reports through notifyPropertyChanged;
    // any other id returns false and stores nothing.
    if (1 == variableId) {
      setAttentionInfo((AttentionInfo) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  public void setAttentionInfo(@Nullable AttentionInfo attentionInfo) {
    // Null is accepted; the next pass then uses uid 0 and null strings.
    this.mAttentionInfo = attentionInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and reset under the lock, so a setter that runs during this pass sets a
    // fresh bit and causes another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AttentionInfo attentionInfo = this.mAttentionInfo;
    long attentionInfoUid = 0;
    boolean attentionInfoUidLongMaxLongValueBoolean = false;
    String attentionInfoAvatar = null;
    String attentionInfoNick = null;
    boolean attentionInfoUidLongZeroBoolean = false;

    // With flags 0x2 after invalidateAll, 0x2 & 0x3 = 2, so the pass runs even though the variable
    // never changed.
    if ((dirtyFlags & 0x3L) != 0) {

      if (attentionInfo != null) {
        // read attentionInfo.nick
        attentionInfoNick = attentionInfo.getNick();
        // read attentionInfo.avatar
        attentionInfoAvatar = attentionInfo.getAvatar();
        // read attentionInfo.uid
        attentionInfoUid = attentionInfo.getUid();
      }

      // read attentionInfo.uid > 0
      attentionInfoUidLongMaxLongValueBoolean = attentionInfoUid > 0;
      // read attentionInfo.uid == 0
      attentionInfoUidLongZeroBoolean = attentionInfoUid == 0;
    }
    // The two booleans exclude each other only for non-negative uids: uid 5 gives true and false,
    // uid 0 gives false and true, and a negative uid leaves both false.
    if ((dirtyFlags & 0x3L) != 0) {
      ViewAdapter.setAvatarUrl(this.avatarImage, attentionInfoAvatar);
      ViewAdapter.setAvatarUrl(this.avatarImage, attentionInfoUidLongMaxLongValueBoolean);
      ViewAdapter.setAvatarUrl(this.placeholderImage, attentionInfoUidLongZeroBoolean);
      ViewAdapter.setAvatarUrl(this.actionText, attentionInfoUidLongMaxLongValueBoolean);
      ViewAdapter.setAvatarUrl(this.nickText, attentionInfoUidLongMaxLongValueBoolean);
      TextViewBindingAdapter.setText(this.nickText, attentionInfoNick);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
