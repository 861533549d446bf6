/*
 * ViewHolder that owns a data-binding object. create inflates the layout whose resource id is the
 * view type, and bind places one row item in a binding variable.
 */
package com.pelmebex.xchat_android_library.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder extends RecyclerView.ViewHolder {

    protected final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static BindingViewHolder create(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds each row to the parent itself.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                viewType,
                parent,
                false);
        return new BindingViewHolder(binding);
    }
    public void bind(int variable, BaseSelectableItem item) {
        binding.setVariable(variable, item);
        // Applies the new values now rather than on the next frame, so a recycled row is never
        // measured or drawn with the previous item's data.
        binding.executePendingBindings();
    }
}
