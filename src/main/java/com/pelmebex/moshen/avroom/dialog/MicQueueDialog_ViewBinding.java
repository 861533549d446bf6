/*
 * Connects MicQueueDialog's annotated fields to the views in its content when ButterKnife.bind is
 * called on the dialog. Each id is looked up, checked and cast to the field's type. The apply,
 * male and female buttons get a DebouncingOnClickListener that forwards to onViewClicked. Those
 * three views are also kept in their own fields so unbind can remove their listeners after
 * clearing every view field on the dialog. unbind works only once per binding.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class MicQueueDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MicQueueDialog target;

  /**
   * This and the two fields below are kept only so unbind can detach their click listeners.
   */
  private View applyMicQueueView;

  private View joinMaleView;

  private View joinFemaleView;

  @UiThread
  public MicQueueDialog_ViewBinding(final MicQueueDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id or the
    // view has a different type, so a renamed id or a changed view type in the layout has to be
    // matched here.
    target.tvMicQueueTip = Utils.findRequiredViewAsType(source, R.id.tv_mic_queue_tip, "field 'tvMicQueueTip'", TextView.class);
    target.rvMicQueue = Utils.findRequiredViewAsType(source, R.id.rv_mic_queue, "field 'rvMicQueue'", RecyclerView.class);
    target.srlRefreshContainer = Utils.findRequiredViewAsType(source, R.id.srl_refresh_container, "field 'srlRefreshContainer'", SwipeRefreshLayout.class);
    target.tvNoDataTip = Utils.findRequiredViewAsType(source, R.id.tv_no_data_tip, "field 'tvNoDataTip'", TextView.class);
    target.llNoDataContainer = Utils.findRequiredViewAsType(source, R.id.ll_no_data_container, "field 'llNoDataContainer'", LinearLayout.class);
    // One lookup serves both the field cast and the click target. doClick passes on the tapped
    // view, which lets onViewClicked tell the three buttons apart by id.
    view = Utils.findRequiredView(source, R.id.tv_apply_mic_queue, "field 'tvApplyMicQueue' and method 'onViewClicked'");
    target.tvApplyMicQueue = Utils.castView(view, R.id.tv_apply_mic_queue, "field 'tvApplyMicQueue'", TextView.class);
    applyMicQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    target.flQueueCount = Utils.findRequiredViewAsType(source, R.id.fl_queue_count, "field 'flQueueCount'", FrameLayout.class);
    target.flMainContent = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'flMainContent'", FrameLayout.class);
    // llJoinQueue is declared as a plain View, so it is assigned without a cast.
    target.llJoinQueue = Utils.findRequiredView(source, R.id.ll_join_queue, "field 'llJoinQueue'");
    view = Utils.findRequiredView(source, R.id.tv_join_male, "field 'tvJoinMale' and method 'onViewClicked'");
    target.tvJoinMale = Utils.castView(view, R.id.tv_join_male, "field 'tvJoinMale'", TextView.class);
    joinMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_female, "field 'tvJoinFemale' and method 'onViewClicked'");
    target.tvJoinFemale = Utils.castView(view, R.id.tv_join_female, "field 'tvJoinFemale'", TextView.class);
    joinFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MicQueueDialog target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMicQueueTip = null;
    target.rvMicQueue = null;
    target.srlRefreshContainer = null;
    target.tvNoDataTip = null;
    target.llNoDataContainer = null;
    target.tvApplyMicQueue = null;
    target.llContainer = null;
    target.flQueueCount = null;
    target.flMainContent = null;
    target.llJoinQueue = null;
    target.tvJoinMale = null;
    target.tvJoinFemale = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the dialog.
    applyMicQueueView.setOnClickListener(null);
    applyMicQueueView = null;
    joinMaleView.setOnClickListener(null);
    joinMaleView = null;
    joinFemaleView.setOnClickListener(null);
    joinFemaleView = null;
  }
}
