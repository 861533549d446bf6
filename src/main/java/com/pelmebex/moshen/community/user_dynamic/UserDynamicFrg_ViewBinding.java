/*
 * Fills UserDynamicFrg's recycler view and swipe-refresh layout from the root view by id, and
 * clears them on unbind. findRequiredViewAsType fails when a view is missing or has another type.
 */
package com.pelmebex.moshen.community.user_dynamic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class UserDynamicFrg_ViewBinding implements Unbinder {
  private UserDynamicFrg target;

  @UiThread
  public UserDynamicFrg_ViewBinding(UserDynamicFrg target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_user_dynamic, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDynamicFrg target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the destroyed views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
