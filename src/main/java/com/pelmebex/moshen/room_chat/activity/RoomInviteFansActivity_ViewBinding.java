/*
 * Wires RoomInviteFansActivity's three text fields and its root-view click to the inflated layout,
 * in the form ButterKnife expects, and undoes that wiring on unbind.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class RoomInviteFansActivity_ViewBinding implements Unbinder {
    private RoomInviteFansActivity target;

    /**
     * Kept so unbind can remove the click listener installed here.
     */
    private View rootView;

    @UiThread
    public RoomInviteFansActivity_ViewBinding(final RoomInviteFansActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.tvInviteFansCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_fans_count, "field 'tvInviteFansCount'", TextView.class);
        target.tvInviteFansTimes = Utils.findRequiredViewAsType(source, R.id.tv_invite_fans_times, "field 'tvInviteFansTimes'", TextView.class);
        target.tvInviteFansConfirm = Utils.findRequiredViewAsType(source, R.id.tv_invite_fans_confirm, "field 'tvInviteFansConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        rootView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a double tap calls onViewClicked once.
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
        RoomInviteFansActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding on to the views.
        target.tvInviteFansCount = null;
        target.tvInviteFansTimes = null;
        target.tvInviteFansConfirm = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
