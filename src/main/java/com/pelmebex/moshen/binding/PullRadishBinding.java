/*
 * Abstract data-binding base holding twenty views as public final fields, plus a nullable click
 * listener whose setter is abstract. A subclass finds and casts the views, passes them to the
 * constructor in its parameter order and implements setClickListener. The binding component, root
 * and local field count are passed on to ViewDataBinding.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelmebex.moshen.R;

/** The bound views and variables of ActivityPullRadishBinding's layout, in the form the data binding compiler generates. */
public abstract class PullRadishBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView bgAddSub;
    @NonNull
    public final android.widget.CheckBox checkBox;
    @NonNull
    public final android.widget.TextView editNum;
    @NonNull
    public final android.widget.FrameLayout flContainer;
    @NonNull
    public final android.widget.ImageView ivFirst;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaMain;
    @NonNull
    public final android.widget.ImageView ivSecond;
    @NonNull
    public final android.widget.ImageView ivThird;
    @NonNull
    public final android.widget.ImageView ivFourth;
    @NonNull
    public final android.widget.ImageView ivFifth;
    @NonNull
    public final android.widget.ImageView ivSixth;
    @NonNull
    public final android.widget.ImageView ivSeventh;
    /**
     * A ConstraintLayout Guideline, which draws nothing and serves only as an anchor for
     * constraints.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Guideline line1;
    @NonNull
    public final android.widget.LinearLayout llPrizeHint;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaSpecial;
    @NonNull
    public final android.widget.TextView tvKeyNum;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.view.View viewBg;
    @NonNull
    public final android.view.View viewBottomBg;
    /**
     * Starts null, since nothing in this class assigns it.
     */
    @Nullable
    protected android.view.View.OnClickListener mClickListener;

    /**
     * The views must arrive in this order, which mixes types rather than grouping them. There are
     * eight ImageViews, three TextViews, two SVGAImageViews and two plain Views, so swapping two
     * of a kind compiles but points the fields at the wrong views.
     */
    protected PullRadishBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView bgAddSub, android.widget.CheckBox checkBox, android.widget.TextView editNum, android.widget.FrameLayout flContainer, android.widget.ImageView ivFirst, com.opensource.svgaplayer.SVGAImageView svgaMain, android.widget.ImageView ivSecond, android.widget.ImageView ivThird, android.widget.ImageView ivFourth, android.widget.ImageView ivFifth, android.widget.ImageView ivSixth, android.widget.ImageView ivSeventh, androidx.constraintlayout.widget.Guideline line1, android.widget.LinearLayout llPrizeHint, androidx.constraintlayout.widget.ConstraintLayout clRoot, com.opensource.svgaplayer.SVGAImageView svgaSpecial, android.widget.TextView tvKeyNum, android.widget.TextView tvTips, android.view.View viewBg, android.view.View viewBottomBg) {
        // localFieldCount is passed on to ViewDataBinding, which uses it to size its table of
        // observed fields.
        super(bindingComponent, root, localFieldCount);
        this.bgAddSub = bgAddSub;
        this.checkBox = checkBox;
        this.editNum = editNum;
        this.flContainer = flContainer;
        this.ivFirst = ivFirst;
        this.svgaMain = svgaMain;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.ivFourth = ivFourth;
        this.ivFifth = ivFifth;
        this.ivSixth = ivSixth;
        this.ivSeventh = ivSeventh;
        this.line1 = line1;
        this.llPrizeHint = llPrizeHint;
        this.clRoot = clRoot;
        this.svgaSpecial = svgaSpecial;
        this.tvKeyNum = tvKeyNum;
        this.tvTips = tvTips;
        this.viewBg = viewBg;
        this.viewBottomBg = viewBottomBg;
    }

    /**
     * Abstract, so each subclass decides how the listener is stored and which views receive it.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);
}
