/*
 * Concrete binding that finds an image, two layouts, an SVGA view, two text views and a ViewPager,
 * and hands six of them to the ActivityRoomRankListBinding base. Two variables, a rank position
 * and a click handler, each set one dirty bit and request a rebind; a third bit stands for a full
 * refresh. executeBindings reads and clears the bits under the lock, then reapplies only the view
 * updates whose bits are set.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.ViewAdapter;
import com.opensource.svgaplayer.SVGAImageView;

public class TopSvgaPagerBinding extends ActivityRoomRankListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Only slots 5 to 7 are found by view id. Slots 0 to 4 have no entry here and are matched
    // through the binding tags on those views, which the constructor clears afterwards.
    sViewsWithIds.put(R.id.svga_image_view_bg, 5);
    sViewsWithIds.put(R.id.rl_top, 6);
    sViewsWithIds.put(R.id.view_pager, 7);
  }

  @NonNull
  private final RelativeLayout topLayout;

  @NonNull
  private final LinearLayout bottomLayout;

  public TopSvgaPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TopSvgaPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (RelativeLayout) bindings[6]
        , (SVGAImageView) bindings[5]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (ViewPager) bindings[7]
        );
    // Only the tag-mapped views, slots 0 to 4, have their tags cleared; the id-mapped views are
    // left as they are.
    this.imageView.setTag(null);
    this.topLayout = (RelativeLayout) bindings[0];
    this.topLayout.setTag(null);
    this.bottomLayout = (LinearLayout) bindings[2];
    this.bottomLayout.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-refresh bit, while 0x1 tracks rankPosition and 0x2 tracks clickHandler.
        // A full refresh is therefore the only state that redraws the bottom background.
        mDirtyFlags = 0x4L;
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

  /**
   * 20 and 4 are the same ids the two setters pass to notifyPropertyChanged. Any other id returns
   * false. A value of the wrong type for a known id throws ClassCastException at the cast.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (20 == variableId) {
        setRankPosition((Integer) variable);
      }
      else if (4 == variableId) {
        setClickHandler((android.view.View.OnClickListener) variable);
      }
      else {
        variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setRankPosition(@Nullable Integer RankPosition) {
    // Stores the value in the inherited field, sets bit 0x1, notifies property observers for id 20
    // and schedules executeBindings. A null value is kept as null.
    this.rankPosition = RankPosition;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
    this.clickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared inside the lock, so a setter that runs during the view
    // updates below sets a fresh bit and gets its own pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0x0L;
    }
    Integer rankPosition = this.rankPosition;
    boolean secondSelected = false;
    android.view.View.OnClickListener clickHandler = this.clickHandler;
    boolean firstSelected = false;

    // Mask 0x5 matches a rank change or a full refresh. For example, setRankPosition(1) sets only
    // 0x1, so this block makes secondSelected true and firstSelected false, while 0x1 & 0x6 is 0
    // and the listeners are not set again. A position such as 2 leaves both texts unselected.
    if ((dirtyFlags & 0x5L) != 0) {
            // a null position unboxes to 0 and selects the first tab
            int position = ViewDataBinding.safeUnbox(rankPosition);
            secondSelected = position == 1;
            firstSelected = position == 0;
    }
    // Mask 0x6 reapplies the one listener to the image and both texts when the handler changed or
    // on a full refresh. A null handler removes their listeners.
    if ((dirtyFlags & 0x6L) != 0) {
        this.imageView.setOnClickListener(clickHandler);
        this.titleText.setOnClickListener(clickHandler);
        this.subtitleText.setOnClickListener(clickHandler);
    }
    // Runs only on a full refresh, since no variable affects it. The color is resolved from
    // R.color.white_tran_10 using bottomLayout.
    if ((dirtyFlags & 0x4L) != 0) {
        ViewAdapter.setViewBackground(this.bottomLayout, getColorFromResource(this.bottomLayout, R.color.white_tran_10), 50, 0.0f, 0);
    }
    // Uses the flags computed in the first 0x5 block. Both calls run together, so when the
    // position is 0 or 1 exactly one of the two texts ends up selected.
    if ((dirtyFlags & 0x5L) != 0) {
        ViewAdapter.setViewSelected(this.titleText, firstSelected);
        ViewAdapter.setViewSelected(this.subtitleText, secondSelected);
    }
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
