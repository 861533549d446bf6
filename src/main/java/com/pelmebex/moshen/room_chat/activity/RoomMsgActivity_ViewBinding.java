/*
 * Binds RoomMsgActivity's tab strip, pager and root-view click to the inflated layout for
 * ButterKnife, and releases them on unbind.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.moshen.R;

public class RoomMsgActivity_ViewBinding implements Unbinder {
    private RoomMsgActivity target;

    /**
     * Kept only so unbind can detach the listener.
     */
    private View rootView;

    @UiThread
    public RoomMsgActivity_ViewBinding(final RoomMsgActivity target, View source) {
        this.target = target;

        View view;
        // A missing or mistyped view throws at bind time, naming the field, instead of failing
        // later when it is used.
        target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        rootView = view;
        // The debouncing listener ignores a click that comes before the previous one has been
        // handled, so a burst of taps requests finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomMsgActivity target = this.target;
        // Unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewIndicator = null;
        target.viewpager = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
