/*
 * Binds the swipe refresh layout, the member list and the member-count label of
 * HallMemberListActivity's layout to its fields by id, and unbind sets them back to null. A
 * missing view or one of a different type makes findRequiredViewAsType fail.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class HallMemberListActivity_ViewBinding implements Unbinder {
    private HallMemberListActivity target;

    @UiThread
    public HallMemberListActivity_ViewBinding(HallMemberListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(
                source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvHallMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_hall_member_num, "field 'tvHallMemberNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HallMemberListActivity target = this.target;
        // unbind may run only once: target is nulled on the first call, so a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvHallMemberNum = null;
    }
}
