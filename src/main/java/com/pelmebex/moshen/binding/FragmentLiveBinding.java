/*
 * View binding for the fragment_live layout, whose root is a SmartRefreshLayout. inflate builds
 * the view tree without attaching it, adds the tree to the parent only if asked, and then passes
 * it to bind. bind looks up each required child by id in a fixed order. It stops at the first one
 * that is missing and throws a NullPointerException that names that id's resource. When every
 * lookup succeeds, the views go into final fields once, and the refresh layout is the root object
 * itself.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public final class FragmentLiveBinding implements ViewBinding {

    /**
     * Holds the same object as refreshLayout, because bind passes rootView for both.
     */
    @NonNull
    private final SmartRefreshLayout rootLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FrameLayout indicatorContainer;

    @NonNull
    public final Guideline lineRvBottom;

    @NonNull
    public final Guideline lineRvTop;

    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ClassicsHeader refreshHeader;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View viewBg;

    @NonNull
    public final ViewPager viewPager;

    private FragmentLiveBinding(@NonNull SmartRefreshLayout rootLayout,
            @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FrameLayout indicatorContainer, @NonNull Guideline lineRvBottom,
            @NonNull Guideline lineRvTop, @NonNull MagicIndicator magicIndicator,
            @NonNull RecyclerView recyclerView, @NonNull ClassicsHeader refreshHeader,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView titleText,
            @NonNull View viewBg, @NonNull ViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.indicatorContainer = indicatorContainer;
        this.lineRvBottom = lineRvBottom;
        this.lineRvTop = lineRvTop;
        this.magicIndicator = magicIndicator;
        this.recyclerView = recyclerView;
        this.refreshHeader = refreshHeader;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.viewBg = viewBg;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed here, so the parent only supplies layout parameters; the
        // attaching is done by addView. A true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveBinding bind(@NonNull View rootView) {
        // id always holds the id tried last, so after a break it names the view that was not
        // found.
        int id;
        // Every break leaves this labelled block and falls through to the throw below; only a full
        // set of views reaches the return.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = rootView.findViewById(id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.fl_indicator;
            FrameLayout indicatorContainer = rootView.findViewById(id);
            if (indicatorContainer == null) {
                break missingId;
            }

            id = R.id.line_rv_bottom;
            Guideline lineRvBottom = rootView.findViewById(id);
            if (lineRvBottom == null) {
                break missingId;
            }

            id = R.id.line_rv_top;
            Guideline lineRvTop = rootView.findViewById(id);
            if (lineRvTop == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_header;
            ClassicsHeader refreshHeader = rootView.findViewById(id);
            if (refreshHeader == null) {
                break missingId;
            }

            // No lookup is needed because the root itself is the refresh layout; a root of any
            // other type throws ClassCastException here.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            id = R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = rootView.findViewById(id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentLiveBinding((SmartRefreshLayout) rootView, appBarLayout,
                    coordinatorLayout, indicatorContainer, lineRvBottom, lineRvTop, magicIndicator,
                    recyclerView, refreshHeader, refreshLayout, titleText, viewBg, viewPager);
        }
        // getResourceName gives the id's full resource name, so the message shows which layout
        // entry is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
