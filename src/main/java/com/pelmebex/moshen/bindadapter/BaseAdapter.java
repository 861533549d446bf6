/*
 * Generic BaseQuickAdapter that renders each row through data binding. getItemView inflates the
 * row with DataBindingUtil and stores the binding as a tag on the root view. convert then sets the
 * item into the binding variable brid and flushes it at once.
 */
package com.pelmebex.moshen.bindadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.moshen.R;

/**
 * 说明: RecyclerView.Adapter 的BaseAdapter封装 基于QuickAdapter
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {

    /**
     * Id of the data binding variable that receives each item.
     */
    private int brid;
    @Nullable
    private int[] clickIds;

    public BaseAdapter(@LayoutRes int layoutResId, int brid) {
        this(layoutResId, brid, null);
    }


    public BaseAdapter(@LayoutRes int layoutResId, int brid, @Nullable int[] clickIds) {
        super(layoutResId);
        this.clickIds = clickIds;
        this.brid = brid;
    }

    @Override
    protected void convert(BindingViewHolder helper, T item) {
        ViewDataBinding binding = helper.getBinding();
        binding.setVariable(brid, item);
        // Running pending bindings at once makes a recycled row show its new item in this pass
        // instead of on a later frame.
        binding.executePendingBindings();
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }
}
