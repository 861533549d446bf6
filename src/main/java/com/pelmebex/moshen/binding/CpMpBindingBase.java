/*
 * Keeps typed references to the layout's views, fixed at construction, plus three protected
 * variables: a Boolean customized flag, an Integer level and a click listener. The setters are
 * abstract, so a concrete subclass decides how each value is stored and applied to the views. This
 * class only declares the slots.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import com.pelmebex.moshen.R;

/** The bound views and variables of CpMpBinding's layout, in the form the data binding compiler generates. */
public abstract class CpMpBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView btnRequireCurrent;
    @NonNull
    public final ImageView btnRequireNext;
    @NonNull
    public final EditText editCpMpCustomized;
    @NonNull
    public final Group groupLevel;
    @NonNull
    public final Group groupCustomized;
    @NonNull
    public final ImageView ivCpLevelCurrent;
    @NonNull
    public final ImageView ivCpLevelNext;
    @NonNull
    public final ImageView ivCustomized;
    @NonNull
    public final ConstraintLayout layoutMpCurrent;
    @NonNull
    public final ConstraintLayout layoutMpNext;
    @NonNull
    public final TextView tvCpMpCustomized;
    @NonNull
    public final TextView tvLevelCurrent;
    @NonNull
    public final TextView tvLevelNext;
    /**
     * A boxed Boolean has three states: null, true and false. Code that unboxes it must handle
     * null first, or the unboxing throws NullPointerException.
     */
    @Nullable
    protected Boolean customized;
    /**
     * A boxed Integer that may be null. Unboxing a null level throws NullPointerException.
     */
    @Nullable
    protected Integer level;
    @Nullable
    protected View.OnClickListener clickListener;

    /**
     * Passes the binding component, root and local field count to ViewDataBinding, then stores the
     * thirteen views in the order given. Pairs of ImageViews, Groups, ConstraintLayouts and
     * TextViews sit next to each other, so argument order decides which view lands in which field.
     */
    protected CpMpBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView btnRequireCurrent, ImageView btnRequireNext, EditText editCpMpCustomized, Group groupLevel, Group groupCustomized, ImageView ivCpLevelCurrent, ImageView ivCpLevelNext, ImageView ivCustomized, ConstraintLayout layoutMpCurrent, ConstraintLayout layoutMpNext, TextView tvCpMpCustomized, TextView tvLevelCurrent, TextView tvLevelNext) {
        super(bindingComponent, root, localFieldCount);
        this.btnRequireCurrent = btnRequireCurrent;
        this.btnRequireNext = btnRequireNext;
        this.editCpMpCustomized = editCpMpCustomized;
        this.groupLevel = groupLevel;
        this.groupCustomized = groupCustomized;
        this.ivCpLevelCurrent = ivCpLevelCurrent;
        this.ivCpLevelNext = ivCpLevelNext;
        this.ivCustomized = ivCustomized;
        this.layoutMpCurrent = layoutMpCurrent;
        this.layoutMpNext = layoutMpNext;
        this.tvCpMpCustomized = tvCpMpCustomized;
        this.tvLevelCurrent = tvLevelCurrent;
        this.tvLevelNext = tvLevelNext;
    }

    /**
     * Each setter accepts null. What null means for the views is up to the implementing subclass.
     */
    public abstract void setCustomized(@Nullable Boolean customized);

    public abstract void setLevel(@Nullable Integer level);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
