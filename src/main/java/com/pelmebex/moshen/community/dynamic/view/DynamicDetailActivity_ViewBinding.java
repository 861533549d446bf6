/*
 * Binds DynamicDetailActivity's fields to views found by id under the source view. It routes
 * clicks on the emoji and send views to target.onViewClicked. unbind reverses every binding and
 * listener, and it may run only once per construction.
 */
package com.pelmebex.moshen.community.dynamic.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  private DynamicDetailActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the target's own
   * fields are nulled.
   */
  private View emojiView;

  private View sendView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    target.rvListComment = Utils.findRequiredViewAsType(source, R.id.rv_list_comment, "field 'rvListComment'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    View view;
    // A required lookup fails when the id is absent from source, so a layout missing any of these
    // views breaks binding at construction.
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    emojiView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'emoticonPickerView'", EmoticonPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else means a second unbind hits the null check above and
    // throws.
    this.target = null;

    target.rvListComment = null;
    target.refreshLayout = null;
    target.llReply = null;
    target.ivEmoji = null;
    target.etReply = null;
    target.tvSend = null;
    target.emoticonPickerView = null;

    // Removing the anonymous listeners stops these views from keeping the activity reachable
    // through them after unbind.
    emojiView.setOnClickListener(null);
    emojiView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
