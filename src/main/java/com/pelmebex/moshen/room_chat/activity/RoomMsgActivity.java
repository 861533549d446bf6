/*
 * Shows the room's message panel as four swipeable tabs (recent chats, friends, fans and followed
 * users), with a sliding tab strip kept in step with the pager. init builds the pages and
 * subscribes to chat-room events, so being kicked out of the room closes the panel. When started
 * through startPrivateChat, a peer-to-peer chat with the given account opens on top right after
 * setup. Tapping the root view or receiving a RootViewClickEvent also closes the panel.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.pelmebex.moshen.common.events.RootViewClickEvent;
import com.pelmebex.moshen.decoration.view.widgets.CarTabAdapter;
import com.pelmebex.moshen.pager.ViewPagerAdapter;
import com.pelmebex.moshen.room_chat.fragment.AttentionListFragment;
import com.pelmebex.moshen.ui.relation.FansFragment;
import com.pelmebex.moshen.room_chat.fragment.FriendListFragment;
import com.pelmebex.moshen.room_chat.fragment.RecentListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音房聊天消息 页面
 */

public class RoomMsgActivity extends BaseActivity implements CarTabAdapter.OnTabClickListener {
    @BindView(R.id.view_indicator)
    SlidingTabLayout viewIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Titles are matched to pages by index, so their order must stay the same as in
     * createFragments.
     */
    private String[] tabTitles = {"消息", "好友", "粉丝", "关注"};
    private int initialTab = 5;

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    /**
     * Returns a new set of fragment instances on every call, in the order recent, friends, fans,
     * attention, matching tabTitles.
     */
    private ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RecentListFragment.newInstance());
        fragments.add(FriendListFragment.newInstance());
        fragments.add(FansFragment.newInstance(initialTab));
        fragments.add(AttentionListFragment.newInstance());
        return fragments;
    }

    /**
     * Closes the panel; the filter in init lets only kick-out events reach this method.
     */
    private void onChatRoomEvent(RoomEvent roomEvent) throws Exception {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomMsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * The account goes into an extra that onCreate reads. A null or empty account leaves only the
     * tab panel showing.
     */
    public static void startPrivateChat(Context context, String account) {
        Intent intent = new Intent(context, RoomMsgActivity.class);
        intent.putExtra("key_private_chat_account", account);
        context.startActivity(intent);
    }

    /**
     * Tab positions equal page indexes, so a tab click maps directly to a page.
     */
    @Override
    public void onTabSelected(int position) {
        viewpager.setCurrentItem(position);
    }

    /**
     * Builds the tab list, pager and indicator, then subscribes to chat-room events through the
     * lifecycle transformer. Only KICK_OUT_ROOM events pass the filter to onChatRoomEvent.
     */
    @SuppressLint("CheckResult")
    public void init() {
        List<TabInfo> list = new ArrayList<>(2);
        for (int i = 0; i < tabTitles.length; i++) {
            list.add(new TabInfo(i, tabTitles[i]));
        }
        // Keeps up to two pages on each side of the current one alive. With four tabs, at most one
        // page is dropped while swiping.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles));
        viewIndicator.setViewPager(viewpager, tabTitles, this, createFragments());

        // 聊天室事件
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter(it -> it.getEvent() == RoomEvent.KICK_OUT_ROOM)
                .subscribe(chatRoomEvent -> onChatRoomEvent(chatRoomEvent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_message);
        ButterKnife.bind(this);
        init();
        // Read after init so the chat opens over a fully built panel. TextUtils.isEmpty treats
        // null and an empty string alike, so a plain start() opens no chat.
        String account = getIntent().getStringExtra("key_private_chat_account");
        if (!TextUtils.isEmpty(account)) {
            NimRoomP2PMessageActivity.start(this, account);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRootViewClicked(RootViewClickEvent data) {
        onViewClicked();
    }

    @OnClick({R.id.root_view})
    public void onViewClicked() {
        finish();
    }
}
