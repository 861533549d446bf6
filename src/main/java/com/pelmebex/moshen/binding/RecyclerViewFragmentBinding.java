/*
 * Abstract data binding for the fragment_rexylerview_bind layout, with typed RecyclerView and
 * SwipeRefreshLayout fields and a bindable listViewModel. inflate delegates to
 * inflateWithComponent, which has ViewDataBinding inflate the layout detached with the default
 * component and returns the concrete subclass.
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

public abstract class RecyclerViewFragmentBinding extends ViewDataBinding {

    @Deprecated
    @NonNull
    public static RecyclerViewFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rexylerview_bind, null, false, component);
    }

    @NonNull
    public static RecyclerViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Bindable
    protected BaseListViewModel listViewModel;
    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * localFieldCount is passed straight to ViewDataBinding, and the two views are stored as
     * given.
     */
    protected RecyclerViewFragmentBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
}
