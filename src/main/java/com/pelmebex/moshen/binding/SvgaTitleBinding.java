/*
 * Binds a layout with a relative root holding an animated background, a title bar and a fragment
 * container, and evaluates no expressions. mapBindings fills four slots: the root at 0 and three
 * children from the id table. The constructor passes them to the superclass and ends with
 * invalidateAll. That call sets the flag and requests a rebind, and executeBindings only clears
 * the flag again.
 */
package com.pelmebex.moshen.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.opensource.svgaplayer.SVGAImageView;

public class SvgaTitleBinding extends RoomOnlineUserBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.svga_image_view_bg, 1);
    sViewsWithIds.put(R.id.title_bar, 2);
    sViewsWithIds.put(R.id.fragment_container, 3);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  private long dirtyFlags = -1L;

  public SvgaTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to apply, so the pass only clears the pending flag that
    // hasPendingBindings reports.
    synchronized(this) {
      this.dirtyFlags = 0;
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
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private SvgaTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives the container, the animated view and the title bar in that order,
    // which is slots 3, 1, 2 and not slot order.
    super(bindingComponent, root, 0
        ,(FrameLayout) bindings[3]
        ,(SVGAImageView) bindings[1]
        ,(TitleBar) bindings[2]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    // The root's tag is reset to null once mapBindings has placed it in the array.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
