/*
 * Shows a NetEase IM team chat on a hall room screen by hosting a TeamMessageFragment and keeping
 * the header in step with the team. onCreate binds views, registers team, member and contact
 * observers plus RxBus and EventBus subscriptions, then requests team info, and onDestroy undoes
 * the observers and EventBus and clears TeamInfoHolder. Basic team data comes either from the
 * local team provider or from a remote fetch, and both paths end in updateTeamInfo, which sets the
 * title, the invalid-team tip and the settings button. A separate HTeamModel request stores the
 * extended team info that the @-mention member picker needs.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.team.HTeamModel;
import com.pelmebex.core.team.bean.TeamEvent;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.events.EmptyModelB;
import com.pelmebex.moshen.hall.team.TeamInfoHolder;
import com.pelmebex.moshen.module_hall.team.activity.HTeamMemberListActivity;
import com.pelmebex.moshen.module_hall.team.activity.TeamInfoShowActivity;
import com.pelmebex.moshen.team.view.TeamMessageFragment;
import com.pelmebex.moshen.ui.im.avtivity.BaseMessageActivity;
import com.pelmebex.xchat_android_library.rxbus.RxBus;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.ait.event.AitContactActionEvent;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NimHallTeamRoomMessageActivity extends BaseMessageActivity {
    private View invalidTeamTip;
    private TextView invalidTeamText;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.root_view)
    View rootView;

    private Team team;

    private HTeamInfo teamInfo;
    private TeamMessageFragment messageFragment5;

    /**
     * The account extra carries the team ID that the team lookups and TeamInfoHolder use.
     */
    public static void start(Context context,String account) {
        Intent intent = new Intent();
        intent.putExtra("account",account);
        intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        intent.setClass(context,NimHallTeamRoomMessageActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already on top instead of stacking
        // a second chat screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The observers are kept in fields so the same instances can be unregistered in onDestroy.
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // 有可能更新多种群组信息，所以要做过滤
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                // Only the team shown here is applied, and the loop stops at the first match.
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // The parameter shadows the field, so the field is reached through the qualified this.
            if (team == null || NimHallTeamRoomMessageActivity.this.team == null) {
                return;
            }

            if (team.getId().equals(NimHallTeamRoomMessageActivity.this.team.getId())) {
                // A removed team still goes through updateTeamInfo, so its isMyTeam value decides
                // the invalid-team tip and the settings button.
                updateTeamInfo(team);
            }
        }

    };

    TeamMemberDataChangedObserver teamMemberObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Any member change redraws the whole message list rather than single rows.
            messageFragment5.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
            // Member removals are only logged, and the list is not refreshed.
            Log.e("NimTeamMessageActivity","onRemoveTeamMember() called with: member = [" + member + "]");
        }
    };

    /**
     * Every friend or blacklist change redraws the full message list.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            messageFragment5.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment5.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            messageFragment5.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            messageFragment5.refreshMessageList();
        }
    };

    @Override
    public void setTitle(CharSequence title) {
        // This guards calls made before ButterKnife.bind has filled tvTitle, for example during
        // super.onCreate.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Left empty because the title and back button come from this layout's own views.
     */
    @Override
    protected void initToolBar() {

    }

    /**
     * Must run before requestTeamInfo, because updateTeamInfo writes to invalidTeamText and
     * invalidTeamTip.
     */
    protected void findViews() {
        invalidTeamTip = findViewById(R.id.invalid_team_tip);
        invalidTeamText = findViewById(R.id.invalid_team_text);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        // Tapping the root view posts EmptyModelB and then closes the screen, whereas the back
        // button only closes it.
        findViewById(R.id.root_view).setOnClickListener(this::onRootViewClicked);
    }



    @Override
    protected MessageFragment fragment() {
        // Marks the session as a team chat by adding type to the launch extras. If there are no
        // extras, the fragment receives null arguments.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            arguments.putSerializable("type", SessionTypeEnum.Team);
        }
        // Kept in a field because the observers and event handlers refresh this same fragment.
        messageFragment5 = new TeamMessageFragment();
        messageFragment5.setArguments(arguments);
        messageFragment5.setContainerId(R.id.message_fragment_container);
        // The current and limit levels are each left unset on the fragment when their cached
        // source is null.
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (cacheLoginUserInfo!=null){
            UserLevelVo userLevelVo = cacheLoginUserInfo.getUserLevelVo();
            if (userLevelVo!=null){
                messageFragment5.setCurrentLevel(userLevelVo.experLevelSeq);
            }
        }
        InitInfo cacheInitInfo = InitialModel.get().getCacheInitInfo();
        if (cacheInitInfo!=null){
            messageFragment5.setLimitLevel(cacheInitInfo.getPrivateChatLevelNo());
        }
        return messageFragment5;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hall_room_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind and findViews, because requestTeamInfo can call
        // updateTeamInfo synchronously when the team is cached.
        TeamInfoHolder.getInstance().init(account);
        findViews();
        registerTeamUpdateObserver(true);
        // Events are taken until DESTROY and handled on the main thread, because the handler
        // touches views.
        RxBus.get().observe(TeamEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleTeamEvent);
        // Registration is needed for the @Subscribe method openAitTeamMemberPage, and it is
        // removed in onDestroy.
        EventBus.getDefault().register(this);
        requestTeamInfo();
    }

    private void handleTeamEvent(TeamEvent event) throws Exception {
        int operation = event.getOperation();
        // Deleting or quitting a team re-runs requestTeamInfo to refresh the header and tip, while
        // OP_UPDATE_MSG redraws only the row whose message UUID matches.
        switch (operation) {
            case TeamEvent.OP_DELETE_TEAM:
            case TeamEvent.OP_QUIT_TEAM:
                requestTeamInfo();
                break;
            case TeamEvent.OP_UPDATE_MSG:
                MessageListPanelEx messageListPanel = messageFragment5.getMessageListPanel();
                int itemIndex = messageListPanel.getItemIndex(event.getMsgUuid());
                messageListPanel.refreshViewHolderByIndex(itemIndex);
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeamInfoHolder.getInstance().clear();
        // Unregistering mirrors onCreate so the NIM observables stop calling into this finished
        // activity.
        registerTeamUpdateObserver(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 注册群信息更新监听
     */
    private void registerTeamUpdateObserver(boolean register) {
        // One boolean registers or unregisters all three observers, so onCreate and onDestroy
        // share this method.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable()
                .registerTeamMemberDataChangedObserver(teamMemberObserver, register);
        com.netease.nim.uikit.api.NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(account);
        if (t != null) {
            updateTeamInfo(t);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(account, (success, team1, code) -> onTeamFetched(success, team1, code));
        }

        // 请求群扩展信息
        HTeamModel.get().getDetailHTeamInfo(account)
                .compose(bindToLifecycle())
                .subscribe(teamInfo -> setTeamInfo(teamInfo));
    }

    private void updateTeamInfo(final Team t) {
        if (t == null) {
            return;
        }

        this.team = t;
        // The fragment is given the team before the header is updated, so messages render with the
        // latest team.
        messageFragment5.setTeam(team);
        // For example, a team named Fans with 12 members shows the title "Fans(12人)".
        setTitle(team == null ? account : team.getName() + "(" + team.getMemberCount() + "人)");
        invalidTeamText.setText(t.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        // The tip shows only when the current user is not in the team, and updateSettingVisibility
        // hides the settings button in that same case.
        invalidTeamTip.setVisibility(t.isMyTeam() ? View.GONE : View.VISIBLE);
        updateSettingVisibility(t);
    }

    /**
     * 群信息查询完成回调
     */
    private void onTeamFetched(boolean success, Team t, int code) {
        // A failed fetch leaves the previous team and header unchanged and only shows a toast.
        if (success && t != null) {
            updateTeamInfo(t);
        } else {
            onRequestTeamInfoFailed();
        }
    }

    /**
     * 获取群信息失败时提示
     */
    private void onRequestTeamInfoFailed() {
        toast("获取群组信息失败!");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openAitTeamMemberPage(AitContactActionEvent event) {
        String content = event.getContent();
        // The picker opens only when the typed text ends with "@", for example "hi @", and the
        // extended team info has already arrived.
        if (content == null || Objects.equals(content, "") || !content.endsWith("@")) {
            return;
        }
        if (teamInfo == null) {
            return;
        }
        HTeamMemberListActivity.startWithRequestCode(this, teamInfo, 3, 16);
    }

    private void setTeamInfo(HTeamInfo teamInfo) throws Exception {
        // Only stored here; it stays null until the HTeamModel request delivers, and
        // openAitTeamMemberPage reads it.
        this.teamInfo = teamInfo;

    }

    private void onRootViewClicked(View view) {
        // Posts EmptyModelB to other EventBus subscribers before closing the screen.
        EventBus.getDefault().post(new EmptyModelB());
        finish();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSettingClicked(View view) {
        // context is inherited from the base activity, and account again identifies the team.
        TeamInfoShowActivity.start(context,account);
    }

    // 更新群设置入口
    private void updateSettingVisibility(final Team t) {
        if (t.isMyTeam()) {
            ivSetting.setVisibility(View.VISIBLE);
            // The listener is attached only when the button is shown. It stays attached if a later
            // update hides the button again.
            ivSetting.setOnClickListener(view -> onSettingClicked(view));
        } else {
            ivSetting.setVisibility(View.GONE);
        }
    }
}
