/*
 * Holds typed references to the eighteen views of the recommend fragment layout, plus one bindable
 * click handler field. Among the views are an app bar, a pull-to-refresh container with its
 * header, a rolling pager, a list and a view pager. Instances come from the static inflate
 * factories, which pass the layout resource to the data-binding runtime. A concrete subclass
 * supplies the resolved views through the protected constructor, which copies each one into a
 * final field.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRecommendBinding extends ViewDataBinding {

    /**
     * A subclass must pass the views in exactly this parameter order. Two of them are stored under
     * different names: classicsHeader goes into refreshHeader and recyclerView goes into rvList.
     * Search by those field names when you trace where a view is used.
     */
    protected FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , androidx.fragment.app.FragmentContainerView fragmentContainer
        , android.widget.FrameLayout frameLayout
        , android.widget.ImageView imageViewOne
        , android.widget.ImageView imageViewTwo
        , android.widget.ImageView imageViewThree
        , android.widget.LinearLayout linearLayout
        , android.widget.FrameLayout frameLayoutTwo
        , com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator magicIndicator
        , com.scwang.smartrefresh.layout.header.ClassicsHeader classicsHeader
        , com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout
        , com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView rollPagerView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView titleTextOne
        , android.widget.TextView titleTextTwo
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.constraintLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.fragmentContainer = fragmentContainer;
        this.frameLayout = frameLayout;
        this.imageViewOne = imageViewOne;
        this.imageViewTwo = imageViewTwo;
        this.imageViewThree = imageViewThree;
        this.linearLayout = linearLayout;
        this.frameLayoutTwo = frameLayoutTwo;
        this.magicIndicator = magicIndicator;
        this.refreshHeader = classicsHeader;
        this.smartRefreshLayout = smartRefreshLayout;
        this.rollPagerView = rollPagerView;
        this.rvList = recyclerView;
        this.titleTextOne = titleTextOne;
        this.titleTextTwo = titleTextTwo;
        this.viewPager = viewPager;
    }

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.ImageView imageViewOne;
    @NonNull
    public final android.widget.ImageView imageViewTwo;
    @NonNull
    public final android.widget.ImageView imageViewThree;
    @NonNull
    public final android.widget.LinearLayout linearLayout;
    @NonNull
    public final android.widget.FrameLayout frameLayoutTwo;
    @NonNull
    public final com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator magicIndicator;
    @NonNull
    public final com.scwang.smartrefresh.layout.header.ClassicsHeader refreshHeader;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;
    @NonNull
    public final com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView rollPagerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;
    @NonNull
    public final android.widget.TextView titleTextOne;
    @NonNull
    public final android.widget.TextView titleTextTwo;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * This class declares no setter for the handler, so it can only be written from subclass or
     * same-package code.
     */
    @Bindable
    protected android.view.View.OnClickListener clickHandler;

    @Deprecated
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, and passes the layout id and the given
        // component to the runtime, which returns the binding.
        return ViewDataBinding.<FragmentRecommendBinding>inflateInternal(inflater, com.pelmebex.moshen.R.layout.fragment_recommend, null, false, component);
    }
    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Use this entry point; it supplies the default binding component so callers need not pass
        // one.
        return FragmentRecommendBinding.inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
