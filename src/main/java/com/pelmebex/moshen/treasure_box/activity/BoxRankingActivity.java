/*
 * Shows a full-screen ranking screen with two tabs, each a BoxRankingFragment, switched by a
 * SlidingTabLayout bound to a ViewPager. onCreate binds the views, registers with EventBus and
 * then calls init. init builds the pager and subscribes to chat-room events, so a KICK_OUT_ROOM
 * event closes the screen. A tap on the root view, or an EmptyModelB posted on EventBus, also
 * finishes it. The refresh icon posts a RefreshBoxRankingEvent on the default EventBus.
 */
package com.pelmebex.moshen.treasure_box.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.room.treasure_box.event.RefreshBoxRankingEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.events.EmptyModelB;
import com.pelmebex.moshen.decoration.view.widgets.CarTabAdapter;
import com.pelmebex.moshen.pager.ViewPagerAdapter;
import com.pelmebex.moshen.fragments.BoxRankingFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoxRankingActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {


    @BindView(R.id.view_indicator)
    SlidingTabLayout viewIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    /**
     * Index i of this array labels page i, so the order must match the fragment order from
     * createFragments.
     */
    private String[] tabTitles = {
            "今日榜单",
            "昨日榜单",
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, BoxRankingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    /**
     * Returns a new list on each call; page 0 is built with argument 1 and page 1 with argument 2.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(BoxRankingFragment.newInstance(1));
        fragments.add(BoxRankingFragment.newInstance(2));
        return fragments;
    }

    @OnClick(R.id.root_view)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTabSelected(int position) {
        viewpager.setCurrentItem(position);
    }

    @SuppressLint("CheckResult")
    public void init() {
        List<TabInfo> list = new ArrayList<>(2);
        for (int i = 0; i < tabTitles.length; i++) {
            list.add(new TabInfo(i, tabTitles[i]));
        }
        // With only two pages, a limit of 2 keeps both fragments alive while the other is shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles));
        // Passing this as the listener routes tab taps to onTabSelected, which moves the pager.
        viewIndicator.setViewPager(viewpager, tabTitles, this, createFragments());

        // 退出房间时关闭页面
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(event -> event.getEvent() == RoomEvent.KICK_OUT_ROOM)
                .subscribe(this::finishOnRoomEvent);

        // The icon only posts an event; this activity reloads nothing itself.
        ivRefresh.setOnClickListener(view -> EventBus.getDefault().post(new RefreshBoxRankingEvent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_box_ranking);
        ButterKnife.bind(this);
        // Registration happens before init and is undone in onDestroy; without it
        // onRootViewClicked would never receive EmptyModelB events.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so finish through onViewClicked runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRootViewClicked(EmptyModelB emptyModelB) {
        onViewClicked();
    }

    /**
     * The filter in init lets only KICK_OUT_ROOM events reach this method; the throws clause fits
     * the RxJava consumer signature.
     */
    private void finishOnRoomEvent(RoomEvent roomEvent) throws Exception {
        finish();
    }
}
