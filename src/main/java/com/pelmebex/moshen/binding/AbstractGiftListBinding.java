/*
 * Exposes the gift list screen's five views as final fields: the empty-state layout, the two
 * number texts, the root layout and the RecyclerView. It declares no variables and no setters, so
 * nothing here writes into the views.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.pelmebex.moshen.R;

/** The bound views and variables of GiftListBinding's layout, in the form the data binding compiler generates. */
public abstract class AbstractGiftListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout giftEmpty;
    @NonNull
    public final TextView giftNumber;
    @NonNull
    public final TextView giftNumberText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Passes the binding state to ViewDataBinding and keeps the five views for the lifetime of the
     * binding.
     */
    protected AbstractGiftListBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout giftEmpty, TextView giftNumber, TextView giftNumberText, LinearLayout rootLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.giftEmpty = giftEmpty;
        this.giftNumber = giftNumber;
        this.giftNumberText = giftNumberText;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
