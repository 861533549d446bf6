/*
 * Binds the room header layout: title, counters, game picker, follow and more buttons, an animated
 * background and a stub for a gift view. Only one expression is evaluated, the visibility of a
 * toggle view driven by a Boolean. setGiftEffect stores that Boolean, sets bit 0x2 and requests a
 * rebind. invalidateAll sets bit 0x4. executeBindings acts when either bit is set, mask 0x6, and
 * then runs any pending bindings of the inflated gift stub. setVariable routes id 22 to
 * setRoomInfo and id 10 to setGiftEffect. setRoomInfo only stores its value, so it never triggers
 * a pass and executeBindings never reads it.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.FixRoomTitleTextView;
import com.opensource.svgaplayer.SVGAImageView;

public class RoomInfoViewBinding extends RoomGameBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.svga_image_view_bg, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.iv_back, 4);
    sViewsWithIds.put(R.id.ll_room_info, 5);
    sViewsWithIds.put(R.id.ll_title, 6);
    sViewsWithIds.put(R.id.room_title, 7);
    sViewsWithIds.put(R.id.iv_high_audio, 8);
    sViewsWithIds.put(R.id.layout_id, 9);
    sViewsWithIds.put(R.id.iv_good_number, 10);
    sViewsWithIds.put(R.id.room_nums, 11);
    sViewsWithIds.put(R.id.room_id, 12);
    sViewsWithIds.put(R.id.ll_change_game, 13);
    sViewsWithIds.put(R.id.ll_select_game, 14);
    sViewsWithIds.put(R.id.tv_curr_game, 15);
    sViewsWithIds.put(R.id.iv_change_game_arrow, 16);
    sViewsWithIds.put(R.id.rv_game, 17);
    sViewsWithIds.put(R.id.iv_follow_room, 18);
    sViewsWithIds.put(R.id.room_more, 19);
    sViewsWithIds.put(R.id.vs_gift_view, 20);
  }

  @NonNull
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1L;

  public RoomInfoViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  @Override
  public void setGiftEffect(@Nullable Boolean hideStatus) {
    this.hideStatus = hideStatus;
    synchronized(this) {
      // Bit 0x2 is the gift-flag bit. It is set under the same lock that executeBindings uses to
      // take the flags.
      dirtyFlags |= 0x2L;
    }
    // 10 is the same variable id that setVariable routes to setGiftEffect.
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setRoomInfo(@Nullable RoomInfo roomInfo) {
    // No dirty bit or rebind follows, so changing the room info does not refresh any view by
    // itself.
    this.roomInfo = roomInfo;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read outside the lock, so a value set after the flags were taken is applied on this pass and
    // again on the next.
    Boolean hideStatus = this.hideStatus;
    int tViewVISIBLETVGONE = 0;
    if ((dirtyFlags & 0x6L) != 0L) {
      // safeUnbox turns null into false, so a null flag leaves the toggle visible.
      boolean hide = safeUnbox(hideStatus);

      if ((dirtyFlags & 0x6L) != 0L) {
        // Records the chosen branch in the local copy only, 0x10 for hide and 0x8 for show;
        // nothing later in this method reads those bits.
        dirtyFlags |= hide ? 0x10L : 0x8L;
      }
      // the status view is hidden while the flag is set
      tViewVISIBLETVGONE = hide ? View.GONE : View.VISIBLE;
    }
    // Example: setGiftEffect(true) leaves flags 0x2; 0x2 & 0x6 is nonzero, so the view is set to
    // GONE. A pass with neither bit set skips this call.
    if ((dirtyFlags & 0x6L) != 0L) {
      this.giftToggleView.setVisibility(tViewVISIBLETVGONE);
    }
    // The stub's binding is null until the stub is inflated. After that it is brought up to date
    // in the same pass as this binding.
    if (vsGiftView.getBinding() != null) {
      executeBindingsOn(vsGiftView.getBinding());
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 alone is enough to make executeBindings reapply the visibility from the current
        // flag.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // A variable of the wrong type for its id fails with a ClassCastException in the cast.
    if (22 == variableId) {
      setRoomInfo((RoomInfo) variable);
    }
    else if (10 == variableId) {
      setGiftEffect((Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private RoomInfoViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        ,(FrameLayout) bindings[3]
        ,(ImageView) bindings[4]
        ,(ImageView) bindings[16]
        ,(ImageView) bindings[1]
        ,(ImageView) bindings[18]
        ,(AppCompatImageView) bindings[10]
        ,(ImageView) bindings[8]
        ,(LinearLayout) bindings[9]
        ,(LinearLayout) bindings[13]
        ,(LinearLayout) bindings[5]
        ,(LinearLayout) bindings[14]
        ,(LinearLayout) bindings[6]
        ,(FixRoomTitleTextView) bindings[12]
        ,(ImageView) bindings[19]
        ,(TextView) bindings[11]
        ,(FixRoomTitleTextView) bindings[7]
        ,(RecyclerView) bindings[17]
        ,(SVGAImageView) bindings[2]
        ,(TextView) bindings[15]
        ,new ViewStubProxy((ViewStub) bindings[20])
        );
    // Tags of the views this binding writes to are reset to null once mapBindings has found them.
    this.giftToggleView.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Links the stub to this binding before invalidateAll, so a binding created when the stub
    // inflates belongs to this one.
    this.vsGiftView.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

}
