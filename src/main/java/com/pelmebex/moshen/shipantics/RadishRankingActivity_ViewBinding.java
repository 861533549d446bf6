/*
 * Connects RadishRankingActivity's view fields to its layout and routes taps on root_view to
 * onViewClicked; unbind undoes both.
 */
package com.pelmebex.moshen.shipantics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.moshen.R;

public class RadishRankingActivity_ViewBinding implements Unbinder {
    private RadishRankingActivity target;

    private View rootView;

    @UiThread
    public RadishRankingActivity_ViewBinding(final RadishRankingActivity target, View source) {
        this.target = target;

        target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of
        // taps triggers onViewClicked once.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RadishRankingActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewIndicator = null;
        target.viewpager = null;

        // The listener holds the activity, so clearing it releases that reference.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
