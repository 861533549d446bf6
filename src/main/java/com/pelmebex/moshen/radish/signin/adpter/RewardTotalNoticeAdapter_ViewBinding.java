/*
 * Links a RewardTotalNoticeAdapter to its content view. The constructor assigns the four slot
 * views and the progress view to the adapter's fields, and wires every slot to the adapter's
 * onViewClicked through a debouncing listener. unbind clears those fields, removes the four
 * listeners and drops the references, and it may run only once.
 */
package com.pelmebex.moshen.radish.signin.adpter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.radish.signin.view.RewardProgressView;

public class RewardTotalNoticeAdapter_ViewBinding implements Unbinder {
    private RewardTotalNoticeAdapter target;

    /**
     * Kept only so that unbind can remove the click listeners it added.
     */
    private View firstView;
    private View secondView;
    private View thirdView;
    private View fourthView;

    @UiThread
    public RewardTotalNoticeAdapter_ViewBinding(final RewardTotalNoticeAdapter target, View source) {
        this.target = target;


        View view;
        // Each slot serves both as a field and as a click source, so one untyped lookup fills
        // both. All four slots share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.il_first, "field 'vFirst' and method 'onViewClicked'");
        target.vFirst = view;
        firstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.il_second, "field 'vSecond' and method 'onViewClicked'");
        target.vSecond = view;
        secondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.il_third, "field 'vThird' and method 'onViewClicked'");
        target.vThird = view;
        thirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.il_fourth, "field 'vFourth' and method 'onViewClicked'");
        target.vFourth = view;
        fourthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onViewClicked(p0);
            }
        });
        // The progress view is only displayed, so it gets no click listener and is not kept in
        // this binding.
        target.mRewardProgressView = Utils.findRequiredViewAsType(source, R.id.reward_progress_view, "field 'mRewardProgressView'", RewardProgressView.class);
    }

    /**
     * A second call throws IllegalStateException, because target is nulled first.
     */
    @Override
    @CallSuper
    public void unbind() {
        RewardTotalNoticeAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.vFirst = null;
        target.vSecond = null;
        target.vThird = null;
        target.vFourth = null;
        target.mRewardProgressView = null;

        // Removing the listeners drops their captured reference to the adapter.
        firstView.setOnClickListener(null);
        firstView = null;
        secondView.setOnClickListener(null);
        secondView = null;
        thirdView.setOnClickListener(null);
        thirdView = null;
        fourthView.setOnClickListener(null);
        fourthView = null;
    }
}
