/*
 * Wraps the room effects overlay as typed fields resolved from one bindings array: SVGA and
 * AnimView players, notification FrameLayouts and a countdown row. The public constructor maps the
 * tree by id, and the private one casts each slot into the superclass fields and then marks the
 * binding dirty. The layout has no variables, so the dirty flag only records that a rebind is
 * pending, and executeBindings clears it without touching any view.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.pelmebex.moshen.R;

/**
 * Binding for a layout with no variables; it only exposes views, and every rebind just clears the
 * dirty flag.
 */
public class RoomEffectBindingImpl extends RoomEffectBinding {
  private static final SparseIntArray viewIdMap;

  /**
   * No include tags are bound, so mapBindings gets no included-layout table and treats the whole
   * tree as one binding.
   */
  @Nullable
  private static final IncludedLayouts includedLayouts= null;

  @NonNull
  private final FrameLayout rootFrame;

  /**
   * Starts as -1, with every bit set, so the binding counts as pending even before the
   * constructor's invalidateAll.
   */
  private long dirtyFlags = -1L;

  static {
    // Each id maps to its slot in the bindings array built by mapBindings; the slots must match
    // the indexes cast in the constructor below, and slot 0 is kept for the root.
    viewIdMap = new SparseIntArray();
      // Slots run from 1 through 23 without gaps. A repeated number would overwrite another array
      // entry, and a skipped one would leave an entry null, before the constructor's casts read
      // them.
      viewIdMap.put(R.id.room_car_svga, 1);
      viewIdMap.put(R.id.vap_anim_view, 2);
      viewIdMap.put(R.id.room_menber_in_svga, 3);
      viewIdMap.put(R.id.room_level_up_svga, 4);
      viewIdMap.put(R.id.svga_wish_list, 5);
      viewIdMap.put(R.id.cl_notify, 6);
      viewIdMap.put(R.id.fl_lucky_gift_notify, 7);
      viewIdMap.put(R.id.fl_radish_notify, 8);
      viewIdMap.put(R.id.fl_box_notify, 9);
      viewIdMap.put(R.id.fl_svga_radish_notify, 10);
      viewIdMap.put(R.id.fl_gift_compound_notify, 11);
      viewIdMap.put(R.id.fl_svga_box_notify, 12);
      viewIdMap.put(R.id.fl_dating_all_notify, 13);
      viewIdMap.put(R.id.fl_room_pk_notify, 14);
      viewIdMap.put(R.id.fl_single_room_pk_notify, 15);
      viewIdMap.put(R.id.fl_single_room_rank_notify, 16);
      viewIdMap.put(R.id.fl_svga_vip_notify, 17);
      viewIdMap.put(R.id.fl_menber_in_notify, 18);
      viewIdMap.put(R.id.fl_svga_dating, 19);
      viewIdMap.put(R.id.svga_dating, 20);
      viewIdMap.put(R.id.ll_dating_svga_time, 21);
      viewIdMap.put(R.id.tv_dating_second, 22);
      viewIdMap.put(R.id.iv_dating_svga_close, 23);
  }

  public RoomEffectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is the slot count: the root plus the 23 mapped ids. Adding a view id means raising this
    // number too.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includedLayouts, viewIdMap));
  }
  private RoomEffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass argument order does not follow the slot order, so each cast index has to be
    // checked against viewIdMap, not against its position in the list.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.FrameLayout) bindings[15]
        , (android.widget.FrameLayout) bindings[16]
        , (android.widget.FrameLayout) bindings[12]
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.LinearLayout) bindings[21]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[1]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[3]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[20]
        , (com.opensource.svgaplayer.SVGAImageView) bindings[5]
        , (android.widget.TextView) bindings[22]
        , (com.tencent.qgame.animplayer.AnimView) bindings[2]
        );
    // Slot 0 always holds the root given to mapBindings. A layout whose root is not a FrameLayout
    // would throw ClassCastException at this cast.
    this.rootFrame = (android.widget.FrameLayout) bindings[0];
    // Clears the layout tag on the root so mapBindings will not treat it as a view still waiting
    // to be bound.
    this.rootFrame.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first frame runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single "rebind all" bit; this class has no per-variable bits.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reads the flag under the same lock that invalidateAll and executeBindings use, so it sees
   * their latest write.
   */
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable id as accepted even though none is stored, so a caller never learns
    // about a mismatched id.
    boolean variableSet = true;
    return variableSet;
  }

    /**
     * Returns false because the constructor registered zero observed local fields, so there is
     * never a field change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  /**
   * Clearing the flag under the lock is the whole rebind. A later invalidateAll sets the bit again
   * and schedules another pass.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
