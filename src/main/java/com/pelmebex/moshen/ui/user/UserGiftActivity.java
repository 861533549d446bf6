/*
 * Shows a two-tab gift screen: a ViewPager holds two UserGiftFragment pages, and a MagicIndicator
 * tab strip shows their titles. A tab click moves the pager to the matching page, and
 * ViewPagerHelper.bind links the indicator to the pager. The titles list and the fragments list
 * are index-aligned, so adding a tab means adding to both lists in the same order.
 */
package com.pelmebex.moshen.ui.user;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.user.adapter.CollectionPagerAdapter;
import com.pelmebex.moshen.ui.user.adapter.TabTitleAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 礼物
 */
public class UserGiftActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_gift);

        initWhiteTitleBar("礼物");

        ViewPager viewPager = findViewById(R.id.view_pager);
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);

        List<Fragment> fragments = new ArrayList<>(2);
        // Both pages come from the same factory and differ only in the first argument: 1 for the
        // first tab, 2 for the second.
        fragments.add(UserGiftFragment.newInstance(1,true));
        fragments.add(UserGiftFragment.newInstance(2,true));

        CollectionPagerAdapter pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments);

        final List<String> titles = new ArrayList<>(2);
        titles.add("普通礼物");
        titles.add("幸运礼物");

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setTitleWrapContent(true);

        TabTitleAdapter commonNavigatorAdapter = new TabTitleAdapter(context, titles);
        // The clicked tab's index is used directly as the page index, which relies on titles and
        // fragments sharing the same order.
        commonNavigatorAdapter.setTitleClickListener((position,view) -> viewPager.setCurrentItem(position));
        commonNavigator.setAdapter(commonNavigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Draws dividers only between tabs, not before the first tab or after the last.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // A limit of 2 covers every page here, so neither fragment is destroyed when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Requests a new layout pass on each page selection, so the pager is measured
                // again for the page now shown.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        // Unlike AboutActivity, this override does not call the base setStatusBar; only the two
        // StatusBarUtil calls run.
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
