/*
 * Shows a task center screen with two TaskCenterFragment pages, daily (type 1) and achievement
 * (type 2), in a ViewPager with a MagicIndicator tab strip kept in step with it. The activity is
 * also each page's RadishTaskView reward listener. After a fragment claims a prize it calls
 * showTaskInfo, and the activity turns the TaskInfo into a PrizeAnim for PrizeAnimUiHelper to
 * play. The helper is created in onCreate before the pages are built. A back press first tries to
 * hide a visible animation, and onDestroy cancels any that are still running.
 */
package com.pelmebex.moshen.radish.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.radish.task.bean.PrizeAnim;
import com.pelmebex.core.radish.task.bean.TaskInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.FragmentListPagerAdapter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.radish.tab.TaskTabAdapter;
import com.pelmebex.moshen.radish.task.view.RadishTaskView;
import com.pelmebex.moshen.radish.helper.PrizeAnimUiHelper;
import com.pelmebex.moshen.radish.task.fragment.TaskCenterFragment;
import com.pelmebex.moshen.radish.task.presenter.TaskCenterPresenter;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.ArrayList;

@PresenterClass(TaskCenterPresenter.class)
public class TaskCenterActivity extends BaseMvpActivity<RadishTaskView, TaskCenterPresenter> implements RadishTaskView {


    public static void start(Context context, String from) {
        // The "from" value only goes into the statistics label appended to a fixed prefix; the
        // launch intent carries no extras, so the pager opens on its first page.
        StatisticManager.Instance().onEvent("find_task_click", "任务中心" + from);
        context.startActivity(new Intent(context,TaskCenterActivity.class));
    }

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.mi_task)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_task_center)
    ViewPager viewPager;
    @BindView(R.id.vs_start_tips)
    ViewStub vsStartTips;

    private int tabIndex = 0;
    /**
     * Null until onCreate creates it; showTaskInfo checks for null, onBackPressed and onDestroy do
     * not.
     */
    PrizeAnimUiHelper prizeAnimHelper;

    private void onBackClicked(View v) {
        onLeftClickListener();
    }
    /**
     * Called from the tab strip's click listener; swipes go the other way, from the pager to the
     * indicator, through ViewPagerHelper.bind.
     */
    private void selectPage(int index){
        viewPager.setCurrentItem(index);
    }

    @Override
    public void showTaskInfo(TaskInfo taskInfo) {
        // Calls that arrive before the helper exists, or with no task, are dropped without
        // animating.
        if (prizeAnimHelper == null || taskInfo == null) {
            return;
        }
        prizeAnimHelper.show(PrizeAnim.formatTaskInfo(taskInfo));
    }
    @Override
    public void initTitleBar(String title) {
        // Looks up the same title_bar view that the titleBar field is bound to and styles it for a
        // transparent header with white text and a white back icon.
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.white));
            mTitleBar.setLeftImageResource(R.mipmap.common_ic_back_white);
            mTitleBar.setCommonBackgroundColor(getResources().getColor(R.color.transparent));
            // The back arrow goes through onBackClicked to onLeftClickListener, not through
            // onBackPressed, so it does not pass the animation check there.
            mTitleBar.setLeftClickListener(v -> onBackClicked(v));
        }
    }
    @Override
    public void onBackPressed() {
        // A true result means a visible prize animation was hidden, so the press is consumed and
        // the activity stays open.
        if (prizeAnimHelper.hideIfVisible()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout.
        ButterKnife.bind(this);

        initTitleBar(context.getResources().getString(R.string.task_center));


        prizeAnimHelper = new PrizeAnimUiHelper();
        // The reward container view in this layout is where the helper draws; the dialog manager
        // comes from the base activity.
        prizeAnimHelper.init(this, findViewById(R.id.cl_reward_anim_container),1, getDialogManager());

        // List order fixes page indices: index 0 is the daily page and index 1 the achievement
        // page, and the tab adapter's click indices are passed straight to setCurrentItem.
        ArrayList<Fragment> fragmentList = new ArrayList<>(2);

        TaskCenterFragment dailyFragment = TaskCenterFragment.newInstance(1);
        // Each fragment reports successful claims back to this activity through showTaskInfo.
        dailyFragment.setRewardListener(this);

        TaskCenterFragment achievementFragment = TaskCenterFragment.newInstance(2);
        achievementFragment.setRewardListener(this);

        fragmentList.add(dailyFragment);
        fragmentList.add(achievementFragment);

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        TaskTabAdapter taskTabAdapter = new TaskTabAdapter();
        taskTabAdapter.setTabClickListener(index -> selectPage(index));
        commonNavigator.setAdapter(taskTabAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding after both the navigator and the pager adapter are set lets page changes move
        // the indicator's selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending prize animations so they do not keep running against a destroyed activity.
        prizeAnimHelper.cancelAnimations();
    }

}
