/*
 * Hosts the room message screen: an embedded recent-contacts fragment for conversations and a
 * "find newbies" entry above it. onFindViews adds the child fragment, reads the stored click flag
 * for the entry's red dot and starts loading the current user. initiate then attaches the click
 * callback that routes each conversation to the right chat screen. The entry is shown or hidden by
 * the user's charm level and rechecked on login, while login-user-info events refresh the
 * conversation list.
 */
package com.pelmebex.moshen.room_chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.LoadLoginUserInfoEvent;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.im.team.TeamUtils;
import com.pelmebex.moshen.miniworld.activity.MWTeamRoomMessageAct;
import com.pelmebex.moshen.room_chat.activity.NimHallTeamRoomMessageActivity;
import com.pelmebex.moshen.room_chat.activity.NimRoomP2PMessageActivity;
import com.pelmebex.moshen.room_chat.activity.NimTeamRoomMessageActivity;
import com.pelmebex.moshen.room_chat.activity.RoomNewbieActivity;
import com.pelmebex.moshen.ui.im.recent.TeamExt;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.reactivex.Single;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 消息列表
 */

public class RecentListFragment extends BaseFragment {
    /**
     * 聊天会话控件
     */
    private RoomMsgRecentContactsFragment recentFragment;
    /**
     * 新人入口
     */
    private FrameLayout newbieLayout;
    /**
     * 新人入口点击状态
     */
    private final String newbieClickedKey = "share_pref_is_newbie_clicked";

    /**
     * The red dot on the newbie entry; it stays hidden once the stored flag says the entry has
     * been clicked.
     */
    private ImageView redPoint;
    /**
     * Time of the last accepted newbie click in epoch milliseconds; it is 0 until the first click,
     * so the first click always passes.
     */
    private long lastClickTime;

    private void onNewbieClick(View view) {
        // 防止快速重复点击
        long currentTime = System.currentTimeMillis();
        // Measured from the last accepted click, not the last tap. With clicks at 10,000 and
        // 10,600 ms, only the first goes through, while a click at 11,100 ms passes again.
        if (currentTime - lastClickTime < 1_000L) {
            return;
        }
        lastClickTime = currentTime;
        // Stored before the screen opens so the red dot stays hidden on later visits; onFindViews
        // reads this flag.
        SharedPreferenceUtils.put(newbieClickedKey, true);
        redPoint.setVisibility(View.GONE);
        RoomNewbieActivity.start(getActivity(), true);
        StatisticManager.Instance().onEvent("room_message_findnew",
                "语音房_消息_发现萌新");
    }

    /**
     * 展示发现萌新
     */
    private void showNewbieEntry(UserInfo uinfo) throws Exception {
        // 魅力等级达到配置的等级时显示
        if (uinfo == null) {
            return;
        }
        UserLevelVo userLevelVo = uinfo.getUserLevelVo();
        // A missing user or level leaves the entry's visibility as it was.
        if (userLevelVo == null) {
            return;
        }
        // Example: with a configured level of 5, a charm level of 4 hides the entry, and a level
        // of 5 or more shows it.
        if (userLevelVo.getCharmLevelSeq() < InitialModel.get().getFindNewbieCharmLevel()) {
            newbieLayout.setVisibility(View.GONE);
        } else {
            newbieLayout.setVisibility(View.VISIBLE);
        }
    }

    public static RecentListFragment newInstance() {
        return new RecentListFragment();
    }

    @SuppressLint("CheckResult")
    private void loadLoginUserInfo() {
        // Only the success value is consumed and the returned disposable is not kept, hence the
        // CheckResult suppression; showNewbieEntry may throw, which the Rx consumer signature
        // permits.
        UserModel.get().getCurrentUserInfo().subscribe(uinfo -> {
            showNewbieEntry(uinfo);
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recent_list_room;
    }

    @Override
    public void onSetListener() {
        newbieLayout.setOnClickListener(v -> onNewbieClick(v));
    }

    @Override
    public void initiate() {
        //设置联系人数据的监听
        recentFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            // Team sessions are routed by the team's type, private sessions open the one-to-one
            // room chat, and other session types are ignored.
            @Override
            public void onItemClick(final RecentContact recent) {
                //处理群聊的分发
                if (recent.getSessionType() == SessionTypeEnum.Team) {//如果时群聊
                    // Fetches the team asynchronously, then parses its server extension JSON as
                    // TeamExt to get a room type; the type stays 0 when the extension is empty or
                    // parses to null.
                    TeamUtils.getTeamAsync(RecentListFragment.this, recent.getContactId())
                            .flatMap(team -> {
                                String extServer = team.getExtServer();
                                int type = 0;// 正常房间
                                if (!TextUtils.isEmpty(extServer)) {
                                    TeamExt teamExt = new Gson().fromJson(extServer, TeamExt.class);
                                    if (null != teamExt) {
                                        type = teamExt.getType();
                                    }
                                }
                                return Single.just(type);
                            }).subscribe(new BeanObserver<Integer>() {
                        @Override
                        public void onSuccess(Integer o) {
                            // Type 1 opens the hall team chat, 0 the normal team chat and 2 the MW
                            // team room; any other value shows an unsupported-version toast.
                            if (o == 1) {
                                NimHallTeamRoomMessageActivity.start(mContext, recent.getContactId());
                            } else if (o == 0) {
                                NimTeamRoomMessageActivity.start(mContext, recent.getContactId());
                            } else if (o == 2) {
                                MWTeamRoomMessageAct.start(mContext, recent.getContactId());
                            } else {
                                toast("该版本不支持，请下载最新版本");
                            }
                        }

                        @Override
                        public void onErrorMsg(String msg) {
                            toast(msg);
                        }
                    });
                    //如果时私聊
                } else if (recent.getSessionType() == SessionTypeEnum.P2P) {
                    NimRoomP2PMessageActivity.start(mContext, recent.getContactId());
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        //fragment填充聊天会话的View的内嵌Fragment
        recentFragment = RoomMsgRecentContactsFragment.newInstance();
        // recentFragment is assigned synchronously before this commit, which initiate relies on
        // when it sets the callback; the commit allows state loss.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.recent_container, recentFragment).
                commitAllowingStateLoss();
        //新人入口红点
        boolean isNewbieClicked = (Boolean) SharedPreferenceUtils.get(newbieClickedKey, false);
        newbieLayout = mView.findViewById(R.id.fl_newbie);
        redPoint = mView.findViewById(R.id.iv_red_point);
        // The red dot shows until the flag is stored as true; the default of false makes it
        // visible when nothing has been stored yet.
        redPoint.setVisibility(isNewbieClicked ? View.GONE : View.VISIBLE);
        //加载用户信息
        loadLoginUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        //加载用户信息
        loadLoginUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoadLoginUserInfoEvent event) {
        // Forces the embedded conversation list to reload its messages; onFindViews must have
        // created recentFragment before this event arrives.
        recentFragment.refreshMessages(true);
    }
}
