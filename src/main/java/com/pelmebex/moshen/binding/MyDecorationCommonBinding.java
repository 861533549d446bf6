/*
 * Abstract data binding for the frg_my_decoration_common layout. It exposes the RecyclerView and
 * SwipeRefreshLayout and holds a bindable BaseListViewModel slot. The static inflate methods ask
 * ViewDataBinding to inflate the layout with no parent and return whichever concrete binding it
 * creates. Setting the view model is left to that subclass through setViewModel.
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

public abstract class MyDecorationCommonBinding extends ViewDataBinding {

    @Deprecated
    @NonNull
    public static MyDecorationCommonBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root is detached, so the caller must
        // add it to a container itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.frg_my_decoration_common, null, false, component);
    }

    @NonNull
    public static MyDecorationCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent, which is null unless one was set.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Bindable
    protected BaseListViewModel viewModel;
    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    protected MyDecorationCommonBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    public abstract void setViewModel(@Nullable BaseListViewModel vm);
}
