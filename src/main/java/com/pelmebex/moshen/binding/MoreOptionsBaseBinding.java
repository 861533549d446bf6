/*
 * Abstract data-binding base that holds seven views as public final fields and one nullable click
 * handler. A subclass passes the views to the constructor and must implement setClickHandler. The
 * handler sits in protected clickHandler, which nothing in this class assigns.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelmebex.moshen.R;

/** The bound views and variables of MoreOptionsBinding's layout, in the form the data binding compiler generates. */
public abstract class MoreOptionsBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView fifthOption;
    @NonNull
    public final android.widget.LinearLayout optionsLayout;
    @NonNull
    public final android.widget.LinearLayout llMore;
    @NonNull
    public final android.widget.TextView fourthOption;
    @NonNull
    public final android.widget.TextView secondOption;
    @NonNull
    public final android.widget.TextView firstOption;
    @NonNull
    public final android.widget.TextView thirdOption;
    /**
     * Starts null and may stay null, since this class never writes it.
     */
    @Nullable
    protected android.view.View.OnClickListener clickHandler;

    /**
     * The arguments must follow this order, which is not the option-number order. Five share the
     * TextView type and two the LinearLayout type, so a swap compiles without error.
     */
    protected MoreOptionsBaseBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView fifthOption, android.widget.LinearLayout optionsLayout, android.widget.LinearLayout llMore, android.widget.TextView fourthOption, android.widget.TextView secondOption, android.widget.TextView firstOption, android.widget.TextView thirdOption) {
        super(bindingComponent, root, localFieldCount);
        this.fifthOption = fifthOption;
        this.optionsLayout = optionsLayout;
        this.llMore = llMore;
        this.fourthOption = fourthOption;
        this.secondOption = secondOption;
        this.firstOption = firstOption;
        this.thirdOption = thirdOption;
    }

    /**
     * Abstract, so each subclass decides how the handler is stored and applied to the views.
     */
    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);
}
