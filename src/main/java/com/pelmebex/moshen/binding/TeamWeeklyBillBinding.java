/*
 * Abstract data binding for the activity_team_weekly_bill layout. It gives typed access to the
 * RecyclerView, SmartRefreshLayout and TitleBar and holds a bindable click handler. inflate routes
 * through inflateWithComponent, which asks ViewDataBinding to inflate the layout detached with the
 * default component. The concrete subclass implements setClickListener.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class TeamWeeklyBillBinding extends ViewDataBinding {

    @Deprecated
    @NonNull
    public static TeamWeeklyBillBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_team_weekly_bill, null, false, component);
    }

    @NonNull
    public static TeamWeeklyBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Bindable
    protected View.OnClickListener clickHandler;
    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final com.pelmebex.moshen.base.TitleBar titleBar;

    protected TeamWeeklyBillBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TitleBar titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
