/*
 * Hosts four relation tabs (friends, followed users, fans and relation requests) in a ViewPager
 * under a MagicIndicator title strip. Titles and fragments are built as two parallel lists whose
 * positions must line up. A title tap goes through onItemClick to the pager, and ViewPagerHelper
 * keeps the strip in step with swipes. The back icon just finishes the activity.
 */
package com.pelmebex.moshen.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.home.adapter.FragmentTabAdapter;
import com.pelmebex.moshen.home.adapter.LineTitleAdapter;
import com.pelmebex.moshen.home.fragment.AttentionListFragment;
import com.pelmebex.moshen.relation.cp.activity.CpInviteRecordFragment;
import com.pelmebex.moshen.ui.im.friend.FriendListFragment;
import com.pelmebex.moshen.ui.relation.FansFragment;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class RelationListActivity extends BaseActivity implements LineTitleAdapter.OnItemClickListener {

    private ViewPager viewPager;
    private MagicIndicator indicator;

    public static void start(Context context) {
        Intent intent = new Intent(context, RelationListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onItemClick(int pos) {
        viewPager.setCurrentItem(pos);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_list);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
        initTabs();
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 初始化标签内容
     */
    private void initTabs() {
        // titles and fragments are parallel lists: index 3, "关系申请", pairs with
        // CpInviteRecordFragment, so a new tab must be added at the same position in both.
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.friend));
        titles.add(getString(R.string.attention));
        titles.add(getString(R.string.fan));
        titles.add("关系申请");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FriendListFragment());
        fragments.add(AttentionListFragment.newInstance(0));
        fragments.add(FansFragment.newInstance(100));
        fragments.add(CpInviteRecordFragment.Companion.newInstance(true));
        LineTitleAdapter lineTitleAdapter=new LineTitleAdapter(this,titles,0);
        lineTitleAdapter.setOnItemClickListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the strip's full width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(lineTitleAdapter);
        indicator.setNavigator(commonNavigator);
        //设置一级标题之间的分割线
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments));
        // A limit of 4 covers the other three pages, so switching tabs never removes a tab
        // fragment's view.
        viewPager.setOffscreenPageLimit(4);
        ViewPagerHelper.bind(indicator, viewPager);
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
