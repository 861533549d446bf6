/*
 * Shows collected rooms on two tabs, each backed by a CollectionRoomFragment built with a
 * different number, and lets a title-bar text action switch the visible page in and out of edit
 * mode. The selected tab index is saved through DemoCache and restored when the pager is built.
 * Every page change takes both pages out of edit mode and resets the action label. init creates
 * editAction before initViewPager runs because the page listener, which can fire from the
 * restoring setCurrentItem, reads mTitleBar and editAction. Button exposure, button clicks and
 * page entry are reported as statistics events.
 */
package com.pelmebex.moshen.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.base.BaseViewBindingActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.binding.CollectionRoomBinding;
import com.pelmebex.moshen.ui.user.adapter.CollectionPagerAdapter;
import com.pelmebex.moshen.ui.user.adapter.TabTitleAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class CollectionRoomActivity extends BaseViewBindingActivity<CollectionRoomBinding> {
    /**
     * Kept so the action's TextView can be found through mTitleBar; that label's text ("管理" or
     * "完成") also serves as the edit-mode state.
     */
    private TitleBar.Action editAction;

    /**
     * Holds the two pages in tab order; both the title action and the page listener cast its items
     * to CollectionRoomFragment.
     */
    private CollectionPagerAdapter pagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CollectionRoomActivity.class));
    }

    @Override
    public void init() {
        initWhiteTitleBar("我收藏的房间");

        mTitleBar.addAction(editAction = new TitleBar.TextAction("管理", Color.parseColor("#999999")) {
            @Override
            public void performAction(View view) {
                TextView textView = (TextView) mTitleBar.getViewByAction(editAction);
                // The label is flipped before the fragment toggles, so label and fragment agree
                // only as long as both start out at "管理" and not editing.
                textView.setText(Objects.equals(textView.getText(), "管理") ? "完成" : "管理");
                ((CollectionRoomFragment) pagerAdapter.getItem(getBinding().viewPager.getCurrentItem())).toggleEditMode();
                // After the flip, a label back at "管理" means editing just finished, so the
                // completion click and a fresh exposure of the manage button are logged; otherwise
                // the manage click is logged.
                if (Objects.equals(textView.getText(), "管理")) {
                    StatisticManager.Instance().onEvent("collection_editbutton_show", "管理按钮曝光");
                    StatisticManager.Instance().onEvent("collection_editbutton_complete_click", "完成按钮点击");
                } else {
                    StatisticManager.Instance().onEvent("collection_editbutton_click", "管理按钮点击");
                }
            }
        });
        initViewPager();
        // Logs the first exposure of the manage button; later exposures are logged when editing
        // ends.
        StatisticManager.Instance().onEvent("collection_editbutton_show", "管理按钮曝光");
    }

    private void initViewPager() {
        // Order matters: position 0 is the party-room list built with 0, and position 1 the
        // live-room list built with 4, matching titleList below.
        final List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(CollectionRoomFragment.newInstance(0));
        fragments.add(CollectionRoomFragment.newInstance(4));
        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments);

        List<String> titleList = new ArrayList<>(2);
        titleList.add("派对房");
        titleList.add("直播房");
        CommonNavigator commonNavigator = new CommonNavigator(context);

        commonNavigator.setTitleWrapContent(true);
        TabTitleAdapter tabTitle2Adapter = new TabTitleAdapter(context, titleList);
        // A title tap both moves the pager and saves the index, the same two effects a swipe has
        // through onPageSelected.
        tabTitle2Adapter.setTitleClickListener(this::selectTab);
        //设置最小缩放
        tabTitle2Adapter.setMinScale(1f);
        //设置字体大小
        tabTitle2Adapter.setTextSize(14);
        commonNavigator.setAdapter(tabTitle2Adapter);
        getBinding().indicator.setNavigator(commonNavigator);

        //设置一级标题之间的分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        // A limit of 2 keeps both pages resident, so the hidden page is not torn down when the
        // user switches tabs.
        getBinding().viewPager.setOffscreenPageLimit(2);
        getBinding().viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(getBinding().indicator, getBinding().viewPager);
        getBinding().viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((CollectionRoomFragment) pagerAdapter.getItem(0)).cancelEditMode();
                ((CollectionRoomFragment) pagerAdapter.getItem(1)).cancelEditMode();
                // Saving here means that a swipe, not only a title tap, updates the remembered
                // tab.
                DemoCache.saveCollectionRoomIndex(position);
                TextView textView = (TextView) mTitleBar.getViewByAction(editAction);
                textView.setText("管理");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores the last tab; for index 1 the listener above runs and saves it again. The index
        // is also attached to the entry event, e.g. {"index": "1"} when the screen reopens on the
        // live tab.
        int index = DemoCache.readCollectionRoomIndex();
        getBinding().viewPager.setCurrentItem(index);
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        StatisticManager.Instance().onEvent("collection_entry", "我的收藏页面访问", map);
    }

    private void selectTab(int i, TextView textView) {
        getBinding().viewPager.setCurrentItem(i);
        DemoCache.saveCollectionRoomIndex(i);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
