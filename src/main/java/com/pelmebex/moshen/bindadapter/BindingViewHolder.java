/*
 * Gives quick-adapter rows typed access to a data binding that is kept as a view tag under a fixed
 * id key.
 */
package com.pelmebex.moshen.bindadapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.moshen.R;

/** A row of a BaseAdapter: the binding that BaseAdapter.getItemView stored on the row's view. */
public class BindingViewHolder extends BaseViewHolder {

    public BindingViewHolder(View view) {
        super(view);
    }

    /** The row's binding, or null for a row inflated without one. */
    public ViewDataBinding getBinding() {
        // Reads the tag under the BaseQuickAdapter_databinding_support key, so this works only if
        // the binding was stored under that same key.
        return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
    }
}
