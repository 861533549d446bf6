/*
 * Connects the annotated fields of MiniWorldNoticeFrg to views in its layout and clears them
 * again. The constructor looks up each id in the given root view. unbind sets every field back to
 * null and detaches the target, so a second unbind throws.
 */
package com.pelmebex.moshen.miniworld.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public class MiniWorldNoticeFrg_ViewBinding implements Unbinder {
  private MiniWorldNoticeFrg target;

  @UiThread
  public MiniWorldNoticeFrg_ViewBinding(MiniWorldNoticeFrg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when an id is
    // missing or its view has another type, so a layout change fails at bind time rather than
    // later.
    target.layoutWorldNotice = Utils.findRequiredViewAsType(source, R.id.layout_world_notice, "field 'layoutWorldNotice'", ScrollView.class);
    target.ivWorldNoticeOriginatorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_world_notice_originator_avatar, "field 'ivWorldNoticeOriginatorAvatar'", CircleImageView.class);
    target.tvWorldNoticeOriginatorNick = Utils.findRequiredViewAsType(source, R.id.tv_world_notice_originator_nick, "field 'tvWorldNoticeOriginatorNick'", TextView.class);
    target.tvWorldNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_world_notice_time, "field 'tvWorldNoticeTime'", TextView.class);
    target.tvWorldNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_world_notice_content, "field 'tvWorldNoticeContent'", TextView.class);
    target.layoutWorldNoticeNoData = Utils.findRequiredViewAsType(source, R.id.layout_world_notice_no_data, "field 'layoutWorldNoticeNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniWorldNoticeFrg target = this.target;
    // Clearing target marks this binding as used, and any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree once its view is
    // destroyed.
    target.layoutWorldNotice = null;
    target.ivWorldNoticeOriginatorAvatar = null;
    target.tvWorldNoticeOriginatorNick = null;
    target.tvWorldNoticeTime = null;
    target.tvWorldNoticeContent = null;
    target.layoutWorldNoticeNoData = null;
  }
}
