/*
 * Shows two ranking pages in a ViewPager under a sliding tab strip. Fragment argument 1 sits under
 * the first title and argument 2 under the second. Three things close the screen: a tap on
 * root_view, an EmptyModelB event posted on EventBus, or a KICK_OUT_ROOM chat room event.
 * Registration with EventBus in onCreate is paired with unregistering in onDestroy.
 */
package com.pelmebex.moshen.shipantics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.decoration.view.widgets.CarTabAdapter;
import com.pelmebex.moshen.events.EmptyModelB;
import com.pelmebex.moshen.pager.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadishRankingActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {

    @BindView(R.id.view_indicator)
    SlidingTabLayout viewIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String[] tabTitles = new String[]{"今日榜单", "昨日榜单"};

    /**
     * The fragment order must match tabTitles, since tabs and pages are matched by index.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RadishRankingFragment.newInstance(1));
        fragmentList.add(RadishRankingFragment.newInstance(2));
        return fragmentList;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RadishRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radish_ranking);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onTabSelected(int position) {
        viewpager.setCurrentItem(position);
    }

    @SuppressLint("CheckResult")
    public void init() {
        List<TabInfo> tabInfos = new ArrayList<>(2);
        for (int i = 0; i < tabTitles.length; i++) {
            tabInfos.add(new TabInfo(i, tabTitles[i]));
        }

        // A limit of 2 keeps both pages alive while switching between them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),
                createFragments(), tabTitles));
        viewIndicator.setViewPager(
                viewpager, tabTitles, this, createFragments());
        // Only kick-out events get through, and the subscription ends with the activity's
        // lifecycle.
        IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(event -> event.getEvent() == RoomEvent.KICK_OUT_ROOM)
                .subscribe(this::onRoomClosed);
    }

    private void onRoomClosed(RoomEvent event) throws Exception {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRootViewClicked(EmptyModelB messageEvent) {
        onViewClicked();
    }

    @OnClick(R.id.root_view)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }
}
