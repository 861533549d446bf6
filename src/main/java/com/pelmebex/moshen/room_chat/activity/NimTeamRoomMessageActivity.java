/*
 * Hosts a team chat shown inside a room screen, with fragment() building the TeamMessageFragment
 * that the other methods share through messageFragment6. Team data comes from UIKit's local cache
 * or a remote fetch, and updateTeamInfo applies it to the fragment, the title and the invalid-team
 * tip. TeamViewModel separately loads the app's TeamInfo into TeamModel's caches. UIKit team,
 * member and contact observers, an RxBus TeamEvent stream and an EventBus subscriber keep the list
 * and header current, and the UIKit observers and EventBus registration are removed on destroy.
 * Input-panel actions are rebuilt on each onStart from the user's family settings, and a room
 * kick-out or a tap on the root view finishes the activity.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.team.bean.TeamEvent;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.events.EmptyModelB;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.team.view.TeamMemberListActivity;
import com.pelmebex.moshen.team.view.TeamMessageFragment;
import com.pelmebex.moshen.ui.im.actions.FamilyGameAction;
import com.pelmebex.moshen.ui.im.actions.LuckyMoneyAction;
import com.pelmebex.moshen.ui.im.avtivity.BaseMessageActivity;
import com.pelmebex.xchat_android_library.rxbus.RxBus;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.ait.event.AitContactActionEvent;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NimTeamRoomMessageActivity extends BaseMessageActivity {

    /**
     * Last team applied by updateTeamInfo. It is null until the first load, and the observers
     * check for that before comparing ids.
     */
    private Team team;
    /**
     * Created in onCreate and used by requestTeamInfo, which first runs in onResume, after
     * onCreate.
     */
    private TeamViewModel teamInfoLoader;

    private View invalidTeamTip;

    private TextView toolbarTitle;
    private TextView invalidTeamText;


    /**
     * 群信息
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        // Applies only the update whose id matches the current team and stops at the first match;
        // updates arriving before any team is loaded are dropped.
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (team == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);

                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            if (team == null || NimTeamRoomMessageActivity.this.team == null) {
                return;
            }

            if (team.getId().equals(NimTeamRoomMessageActivity.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    /**
     * 成员信息
     */
    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
            Log.e("NimTeamMessageActivity", "onRemoveTeamMember() called with: member = [" + member  + "]");
        }

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member update redraws the whole message list rather than individual rows.
            messageFragment6.refreshMessageList();
        }
    };
    /**
     * 好友信息
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        // Every friend or blacklist change redraws the whole message list, whichever accounts
        // changed.
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            messageFragment6.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment6.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment6.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment6.refreshMessageList();
        }
    };

    /**
     * Set in fragment(); the observers, event handlers and loadTeamActions all call into this one
     * instance.
     */
    TeamMessageFragment messageFragment6;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_room_message;
    }
    @Override
    protected boolean needSteepStateBar() {
        return false;
    }
    @Override
    protected void initToolBar() {
    }

    /**
     * Posts EmptyModelB on the EventBus before finishing, so its subscribers are notified that
     * this screen is closing.
     */
    private void onRootClick(View view) {
        EventBus.getDefault().post(new EmptyModelB());
        finish();
    }

    /**
     * Operations 1 and 2 reload team data through requestTeamInfo. Operation 3 looks up the row
     * for the event's message uuid and refreshes only that view holder. Any other value is
     * ignored.
     */
    private void onTeamEvent(TeamEvent ev) throws Exception {
        int operation = ev.getOperation();
        if (operation == 1 || operation == 2) {
            requestTeamInfo();
        } else if (operation == 3) {
            MessageListPanelEx listPanel = messageFragment6.getMessageListPanel();
            int index = listPanel.getItemIndex(ev.getMsgUuid());
            listPanel.refreshViewHolderByIndex(index);
        }
    }

    private void onRoomEventFinish(RoomEvent ev) throws Exception {
        finish();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up before observers are registered, so updateTeamInfo and setTitle find
        // them in place.
        findViews();

        teamInfoLoader = new TeamViewModel();

        // The TeamEvent stream is bound until DESTROY and observed on the main thread, since
        // onTeamEvent touches views. The lifecycle-bound kick-out stream passes only KICK_OUT_ROOM
        // events, and each one finishes the activity.
        registerTeamUpdateObserver(true);

        // 监听云信的群组信息
        RxBus.get().toObservable(TeamEvent.class)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ev -> onTeamEvent(ev));

        // 监听聊天室退出
        IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .compose(this.bindToLifecycle())
                .filter(event -> event.getEvent() == RoomEvent.KICK_OUT_ROOM)
                .subscribe(event -> onRoomEventFinish(event));

        // Paired with unregister in onDestroy; this subscriber receives AitContactActionEvent on
        // the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * @ 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openAitTeamMemberPage(AitContactActionEvent actionEvent) {
        // Null or empty content is ignored. Content ending in @ opens the member list for this
        // team using the cached TeamInfo for the account, and nothing opens when that cache entry
        // is missing. Example: "hi @" opens the list, "hi" does nothing.
        String ait = actionEvent.getContent();
        if (ait == null || Objects.equals(ait, "")) {
            return;
        }
        if (ait.endsWith("@")) {
            TeamInfo teamInfo = TeamModel.get().getTeamInfoCache(account);
            if (teamInfo == null) {
                return;
            }
            TeamMemberListActivity.start(this, account, teamInfo.getId(), 0);
        }
    }

    /**
     * 获取群组详细信息
     */
    private void requestTeamInfo() {
        // should getFromLocal Team info first
        Team t = NimUIKit.getTeamProvider().getTeamById(account);
        // A locally cached Team is applied at once. Only on a cache miss is it fetched, and a
        // failed or empty fetch shows a toast and finishes the activity.
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(account, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result, int code) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        onRequestTeamInfoFailed();
                    }
                }
            });
        }
        // Runs on either branch above, independently of them, loading the app-side TeamInfo until
        // DESTROY.
        teamInfoLoader.getTeamInfo(account)
                .compose(
                        bindUntilEvent(ActivityEvent.DESTROY)
                )
                .subscribe((info,throwable) -> onTeamInfoLoaded(info,throwable));
    }

    /**
     * Stores a loaded TeamInfo as the current team and under this account in the cache that
     * openAitTeamMemberPage reads; a null result leaves both untouched.
     */
    private void onTeamInfoLoaded(TeamInfo info,Throwable throwable) throws Exception {
        if (info != null) {

            TeamModel.get().setCurrentTeamInfo(info);

            TeamModel.get().setTeamInfoCache(account, info);

        }
    }

    /**
     * Without a family the method returns and the input panel keeps its current actions.
     * Otherwise, if money is open the panel gets image plus lucky money, plus the family game when
     * isOpenGame is set; if not, image only. Example: money open and game closed gives image and
     * lucky money. Stickers are on in every case.
     */
    private void loadTeamActions(){
        if(FamilyModel.Instance().getMyFamily() == null) return;
        FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SingleObserver<FamilyInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(FamilyInfo familyInfo) {
                if(familyInfo.isOpenMoney()){
                    SessionCustomization customization = new SessionCustomization();
                    ArrayList<BaseAction> actions = new ArrayList<>();
                    actions.add(new ImageAction());
                    actions.add(new LuckyMoneyAction());
                    if(familyInfo.isOpenGame()){
                        actions.add(new FamilyGameAction());
                    }
                    customization.actions = actions;
                    customization.withSticker = true;
                    messageFragment6.reloadInputPanel(customization);
                }else {
                    SessionCustomization customization = new SessionCustomization();
                    ArrayList<BaseAction> actions = new ArrayList<>();
                    actions.add(new ImageAction());
                    customization.actions = actions;
                    customization.withSticker = true;
                    messageFragment6.reloadInputPanel(customization);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed load shows the error message and leaves the current panel in place.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    private void onRequestTeamInfoFailed() {
        // Reached only from the remote fetch callback, so a team that cannot be loaded ends the
        // screen.
        ToastUtils.show("获取群组信息失败!");

        finish();
    }

    /**
     * Applies a Team to the fragment's member source, the title and the invalid tip. The title is
     * the name plus the member count, so a team named "Club" with 8 members shows "Club(8人)". The
     * tip text depends on whether the type is Normal, and the tip shows only when isMyTeam is
     * false.
     */
    private void updateTeamInfo(final Team team) {
        if (team == null) {
            return;
        }

        this.team = team;

        // 更新消息输入区域群成员数据源
        messageFragment6.setTeam(this.team);

        // 更新actionbar
        String title = team == null ? account : team.getName() + "(" + team.getMemberCount() + "人)";

        setTitle(title);

        invalidTeamText.setText(team.getType() == TeamTypeEnum.Normal
                ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        invalidTeamTip.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
    }

    /**
     * The same boolean adds or removes all three UIKit observers, so onDestroy passes false to
     * undo onCreate.
     */
    private void registerTeamUpdateObserver(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
        EventBus.getDefault().unregister(this);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Caches the views used by updateTeamInfo and setTitle and makes both back and root taps
     * finish the activity.
     */
    protected void findViews() {
        invalidTeamTip = findViewById(R.id.invalid_team_tip);
        invalidTeamText = (TextView) findViewById(R.id.invalid_team_text);
        toolbarTitle = (TextView)findViewById(R.id.tv_toolbar_title);
        findViewById(R.id.iv_back).setOnClickListener(backView -> onBackClick(backView));
        findViewById(R.id.root_view).setOnClickListener(view -> onRootClick(view));

    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static void start(Context context, String tid) {
        Intent intent = new Intent();
        intent.putExtra("account", tid);
        intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        intent.setClass(context, NimTeamRoomMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Marks the launching extras as a Team session when present; with no extras the fragment gets
     * null arguments. The current level comes from the cached login user and the limit from the
     * init info, each skipped when not loaded.
     */
    @Override
    protected MessageFragment fragment() {
        // 设置会话类型为群组
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            arguments.putSerializable("type", SessionTypeEnum.Team);
        }
        messageFragment6 = new TeamMessageFragment();
        messageFragment6.setArguments(arguments);
        messageFragment6.setContainerId(R.id.message_fragment_container);

        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if(userInfo != null){
            UserLevelVo levelVo = userInfo.getUserLevelVo();
            if(levelVo != null){
                messageFragment6.setCurrentLevel(levelVo.experLevelSeq);
            }
        }
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if(initInfo != null){
            messageFragment6.setLimitLevel(initInfo.getPrivateChatLevelNo());
        }
        return messageFragment6;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Team info is reloaded on every resume, so changes made while away show up on return.
        requestTeamInfo();
    }

    @Override
    protected void onStart() {
        // Actions are reloaded on every start, so family setting changes apply when the screen
        // comes back.
        super.onStart();
        /**
         * 小部落活动
         */
        loadTeamActions();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the custom toolbar view instead of the activity title; calls made before
        // findViews runs are ignored.
        if (toolbarTitle != null)
            toolbarTitle.setText(title);
    }

}
