/*
 * Binds the refresh layout, member list and count text of AdminAddActivity by id, and releases
 * them under ButterKnife's Unbinder contract.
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

public class AdminAddActivity_ViewBinding implements Unbinder {
    private AdminAddActivity target;

    @UiThread
    public AdminAddActivity_ViewBinding(AdminAddActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so the layout
        // must contain all three.
        target.srlGroup = Utils.findRequiredViewAsType(source, R.id.srl_group, "field 'srlGroup'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdminAddActivity target = this.target;
        // unbind may be called once; after it, the activity's three view fields are null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlGroup = null;
        target.recyclerView = null;
        target.tvCount = null;
    }
}
