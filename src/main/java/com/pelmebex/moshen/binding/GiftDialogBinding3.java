/*
 * Abstract data-binding base holding eight views, two ImageViews and six TextViews, plus a click
 * listener field. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and stores each view as given. setClickListener is left to a subclass, and
 * getClickListener simply returns the protected field.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelmebex.moshen.R;

/** The bound views and variables of DialogCpInviteReplyBinding's layout, in the form the data binding compiler generates. */
public abstract class GiftDialogBinding3 extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView actionImage;
    @NonNull
    public final android.widget.ImageView ivProps;
    @NonNull
    public final android.widget.TextView secondActionText;
    @NonNull
    public final android.widget.TextView tvDeclaration;
    @NonNull
    public final android.widget.TextView tvNick;
    @NonNull
    public final android.widget.TextView tvPrice;
    @NonNull
    public final android.widget.TextView firstActionText;
    @NonNull
    public final android.widget.TextView tvTime;
    /**
     * Nothing in this class writes this field, so getClickListener returns null until a subclass's
     * setter stores a listener here.
     */
    @Nullable
    protected android.view.View.OnClickListener clickListener;

    protected GiftDialogBinding3(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView actionImage, android.widget.ImageView ivProps, android.widget.TextView secondActionText, android.widget.TextView tvDeclaration, android.widget.TextView tvNick, android.widget.TextView tvPrice, android.widget.TextView firstActionText, android.widget.TextView tvTime) {
        // localFieldCount tells ViewDataBinding how many observable local fields it must track for
        // this binding.
        super(bindingComponent, root, localFieldCount);
        this.actionImage = actionImage;
        this.ivProps = ivProps;
        this.secondActionText = secondActionText;
        this.tvDeclaration = tvDeclaration;
        this.tvNick = tvNick;
        this.tvPrice = tvPrice;
        this.firstActionText = firstActionText;
        this.tvTime = tvTime;
    }

    /**
     * Only the contract is declared here; storing the listener and scheduling a rebind are left to
     * the implementing subclass.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
}
