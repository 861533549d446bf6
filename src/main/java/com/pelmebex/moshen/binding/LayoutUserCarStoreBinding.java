/*
 * Holds the single RecyclerView of its layout as a public final field. A generated subclass finds
 * the view and passes it in, and the local field count goes straight to ViewDataBinding. The field
 * is assigned only after the super constructor returns.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/** The bound views and variables of RecyclerViewBinding's layout, in the form the data binding compiler generates. */
public abstract class LayoutUserCarStoreBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected LayoutUserCarStoreBinding(Object bindingComponent, View root, int localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
