/*
 * Binds this activity's info text and refreshing list to the views with the matching ids in the
 * inflated layout, failing through Utils if either view is missing or has the wrong type. unbind
 * nulls both fields and drops the target.
 */
package com.pelmebex.moshen.module_hall.team.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.list.RefreshRecyclerView;

public class HTeamMemberListActivity_ViewBinding implements Unbinder {
    private HTeamMemberListActivity target;

    @UiThread
    public HTeamMemberListActivity_ViewBinding(HTeamMemberListActivity target, View source) {
        this.target = target;

        target.tvListInfo = Utils.findRequiredViewAsType(source, R.id.tv_list_info, "field 'tvListInfo'", TextView.class);
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HTeamMemberListActivity target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvListInfo = null;
        target.refreshRecyclerView = null;
    }
}
