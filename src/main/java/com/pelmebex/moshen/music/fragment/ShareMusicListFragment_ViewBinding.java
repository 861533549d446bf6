/*
 * Assigns the fragment's seven @BindView fields by id from the given root view, and sets them back
 * to null on unbind, which may run only once.
 */
package com.pelmebex.moshen.music.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareMusicListFragment_ViewBinding implements Unbinder {
  private ShareMusicListFragment target;

  @UiThread
  public ShareMusicListFragment_ViewBinding(ShareMusicListFragment target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has a different type, and the quoted
    // field description appears in that error.
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchInput'", EditText.class);
    target.clearView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'clearView'", ImageView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'searchBtn'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_share_music, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_share_music, "field 'recyclerView'", RecyclerView.class);
    target.tipsEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_tips_empty, "field 'tipsEmptyView'", TextView.class);
    target.tipsErrorView = Utils.findRequiredViewAsType(source, R.id.tv_tips_error, "field 'tipsErrorView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMusicListFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated call fail at the check above.
    this.target = null;

    target.searchInput = null;
    target.clearView = null;
    target.searchBtn = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tipsEmptyView = null;
    target.tipsErrorView = null;
  }
}
