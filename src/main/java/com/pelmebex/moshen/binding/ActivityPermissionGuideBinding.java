/*
 * Abstract data binding for activity_permission_guide. A title bar and ten numbered guide texts
 * are held as public final fields, and a click listener field is left for a concrete subclass to
 * fill through setClickListener. The static inflate methods build the view tree through
 * ViewDataBinding.inflateInternal with the default DataBindingComponent. That call picks the
 * concrete binding for this layout and returns it typed as this class.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelmebex.moshen.R;

/** The bound views and variables of TitleBarTextBindingImpl's layout, in the form the data binding compiler generates. */
public abstract class ActivityPermissionGuideBinding extends ViewDataBinding {
    @NonNull
    public final com.pelmebex.moshen.base.TitleBar titleBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText10;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText6;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText9;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText8;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText7;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView guideText1;
    /**
     * Holds the listener passed to setClickListener; it is protected so the concrete subclass can
     * read and write it.
     */
    @Nullable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The guideText arguments come in the order 10, 6, 9, 5, 8, 4, 2, 7, 3, 1, not in numeric
     * order. All ten share one type, so a subclass must pass views in exactly this order; a mix-up
     * still compiles.
     */
    protected ActivityPermissionGuideBinding(Object bindingComponent, View root, int localFieldCount, com.pelmebex.moshen.base.TitleBar titleBar, androidx.appcompat.widget.AppCompatTextView guideText10, androidx.appcompat.widget.AppCompatTextView guideText6, androidx.appcompat.widget.AppCompatTextView guideText9, androidx.appcompat.widget.AppCompatTextView guideText5, androidx.appcompat.widget.AppCompatTextView guideText8, androidx.appcompat.widget.AppCompatTextView guideText4, androidx.appcompat.widget.AppCompatTextView guideText2, androidx.appcompat.widget.AppCompatTextView guideText7, androidx.appcompat.widget.AppCompatTextView guideText3, androidx.appcompat.widget.AppCompatTextView guideText1) {
        super(bindingComponent, root, localFieldCount);
        this.titleBar = titleBar;
        this.guideText10 = guideText10;
        this.guideText6 = guideText6;
        this.guideText9 = guideText9;
        this.guideText5 = guideText5;
        this.guideText8 = guideText8;
        this.guideText4 = guideText4;
        this.guideText2 = guideText2;
        this.guideText7 = guideText7;
        this.guideText3 = guideText3;
        this.guideText1 = guideText1;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    /**
     * The view is added to root only when attachToRoot is true; otherwise root supplies only the
     * layout params.
     */
    @NonNull
    public static ActivityPermissionGuideBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityPermissionGuideBinding>inflateInternal(inflater, com.pelmebex.moshen.R.layout.activity_permission_guide, root, attachToRoot,
                androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
     * hierarchy.
     */
    @NonNull
    public static ActivityPermissionGuideBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
