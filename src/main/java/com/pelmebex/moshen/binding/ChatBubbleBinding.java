/*
 * Binds the fragment_my_chat_bubble layout, exposing its RecyclerView and SwipeRefreshLayout plus
 * one BaseListViewModel layout variable. inflateInternal inflates the tree and hands the located
 * views to the protected constructor. setViewModel is abstract, so the concrete subclass decides
 * how the view model reaches the layout.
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

public abstract class ChatBubbleBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    protected BaseListViewModel viewModel;

    protected ChatBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , SwipeRefreshLayout refreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static ChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // The root is inflated with no parent and is not attached, so the caller must place it.
        return (ChatBubbleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_chat_bubble,
            null, false, _bindingComponent);
    }

    public abstract void setViewModel(@Nullable BaseListViewModel viewModel);
}
