/*
 * Fills CommunityNoticeAct's two view fields from the inflated layout and clears them again,
 * following ButterKnife's binding pattern. The constructor must run after the layout is set, and
 * unbind may run only once per binding.
 */
package com.pelmebex.moshen.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class CommunityNoticeAct_ViewBinding implements Unbinder {
  private CommunityNoticeAct target;

  @UiThread
  public CommunityNoticeAct_ViewBinding(CommunityNoticeAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNoticeAct target = this.target;
    // A second unbind throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
