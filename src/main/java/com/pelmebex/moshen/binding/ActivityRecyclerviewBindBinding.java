/*
 * Abstract data binding for the shared list layout: a RecyclerView and a SwipeRefreshLayout with a
 * title bar, plus a bindable BaseListViewModel field for a concrete subclass. The inflate methods
 * build the view tree through ViewDataBinding.inflateInternal. That call selects the concrete
 * binding for activity_recyclerview_bind and returns it typed as this class.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseListViewModel;
import com.pelmebex.moshen.base.TitleBar;

/**
 * Abstract base for the activity_recyclerview_bind layout. It exposes the list, refresh and title
 * views and a bindable list view model.
 */
public abstract class ActivityRecyclerviewBindBinding extends ViewDataBinding {
    // views
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This class sets no listener on it; callers wire refresh handling themselves.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TitleBar titleBar;
    // variables
    @Bindable
    protected BaseListViewModel viewModel;

    /**
     * No setter for viewModel is declared here, so only a subclass assigns it.
     */
    protected ActivityRecyclerviewBindBinding(Object bindingComponent, View root, int localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            , com.pelmebex.moshen.base.TitleBar titleBar
    ) {
        // localFieldCount is the number of observable slots the concrete binding registers.
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    /**
     * The component is typed Object and passed straight to inflateInternal. The other overload
     * calls this one, so both share its behaviour despite the deprecation mark.
     */
    @Deprecated
    @NonNull
    public static ActivityRecyclerviewBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated with a null parent and attach false. The caller must add the root
        // itself.
        return inflateInternal(inflater, R.layout.activity_recyclerview_bind, null, false, bindingComponent);
    }

    @NonNull
    public static ActivityRecyclerviewBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent, so its binding adapters apply.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
