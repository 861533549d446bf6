/*
 * Lets the user pick friends from three tabbed lists (friends, following, fans) and hands the
 * picks back over EventBus. Each AitFriendEvent toggles a user in the parallel selectedIds and
 * selectedNames lists, and the title then shows the count. Two paths call confirmSelection: the
 * confirm button, and a PublicChatHallRefreshEvent sent from AitFriendsSearchActivity.
 * confirmSelection posts PublicChatHallSelectFriendEvent with both lists and finishes.
 */
package com.pelmebex.moshen.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.AitFriendsBinding;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallPagerAdapter;
import com.pelmebex.moshen.publicchat.event.AitFriendEvent;
import com.pelmebex.moshen.publicchat.event.PublicChatHallRefreshEvent;
import com.pelmebex.moshen.publicchat.event.PublicChatHallSelectFriendEvent;
import com.pelmebex.moshen.public_chat_hall.chat.AttentionListFragment;
import com.pelmebex.moshen.public_chat_hall.chat.FansListFragment;
import com.pelmebex.moshen.public_chat_hall.chat.FriendListFragment;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LayoutId(R.layout.activity_public_chat_hall_ait_friends)
public class PublicChatHallAitFriendsActivity extends BaseBindingActivity<AitFriendsBinding> {

    /**
     * Tab titles pair by index with the three fragments added in init.
     */
    private final String[] titles = {"好友", "关注", "粉丝"};
    private List<Fragment> fragments = new ArrayList<>();
    private PublicChatHallPagerAdapter pagerAdapter = new PublicChatHallPagerAdapter(getSupportFragmentManager());
    /**
     * Kept in parallel with selectedNames: a uid and its nick are added or removed together, and a
     * uid already present is not added twice.
     */
    private List<String> selectedIds = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    /**
     * Finishes right after posting, so listeners must read the uids and names from the event.
     */
    private void confirmSelection() {
        EventBus.getDefault().post(new PublicChatHallSelectFriendEvent().setUids(selectedIds)
                .setUserNames(selectedNames));
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PublicChatHallAitFriendsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread, so both lists and the title change only there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countingAitFriends(AitFriendEvent event) {
        String type = event.getType();
        // "0" adds the friend to the selection, "1" removes it
        switch (type) {
            case "1":
                if (selectedIds.contains(event.getUid())) {
                    selectedIds.remove(event.getUid());
                    selectedNames.remove(event.getNick());
                }
                break;
            case "0":
                // Guards against duplicates. Two "0" events for the same uid still leave one
                // entry, so the count stays right.
                if (!selectedIds.contains(event.getUid())) {
                    selectedIds.add(event.getUid());
                    selectedNames.add(event.getNick());
                }
                break;
            // Any other type leaves the selection unchanged but still refreshes the title.
            default:
                break;
        }
        updateTitle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSearchComplete(PublicChatHallRefreshEvent event) {
        confirmSelection();
    }

    @Override
    protected void init() {
        fragments.add(FriendListFragment.newInstance());
        fragments.add(AttentionListFragment.newInstance());
        fragments.add(FansListFragment.newInstance());
        pagerAdapter.setFragments(fragments);
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.tabLayout.setViewPager(mBinding.viewPager, titles);
        // A limit of 2 keeps all three pages alive, so each list keeps its state across tab
        // switches.
        mBinding.viewPager.setOffscreenPageLimit(2);

        // Hands the activity to the layout binding for its click handlers.
        mBinding.setClick(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // The search hint opens AitFriendsSearchActivity. Its selections come back as a refresh
        // event that confirms from here.
        if (i == R.id.tv_search_hints) {
            AitFriendsSearchActivity.start(this);
        } else if (i == R.id.btn_confirm) {
            confirmSelection();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(PublicChatHallAitFriendsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(PublicChatHallAitFriendsActivity.this);
    }

    /**
     * Sets the title as soon as the layout is in place. With nothing selected yet, this is the
     * plain title.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        updateTitle();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    /**
     * With 0 selected it shows title_ait_friends. With 3 selected it formats
     * title_ait_friends_number with "3".
     */
    public void updateTitle() {
        int selectedCount = selectedIds.size();
        if (selectedCount == 0) {
            initTitleBar(getString(R.string.title_ait_friends));
        } else {
            initTitleBar(getString(R.string.title_ait_friends_number, String.valueOf(selectedIds.size())));
        }

    }

}
