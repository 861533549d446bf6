/*
 * Runs a team chat screen. It builds a TeamMessageFragment with the user's level and the
 * private-chat level limit, then keeps the title, the invalid-team tip, the member-list button and
 * the family avatar in step with the team. Team data comes from the local provider or a remote
 * fetch on every resume. A second request caches the app's own TeamInfo in TeamModel, which the
 * @-mention handler later reads. Team, member and contact observers, an RxBus TeamEvent stream and
 * an EventBus subscription push changes into the fragment; each is set up in onCreate and ended by
 * destroy. onStart rebuilds the input panel's actions from the user's family settings.
 */
package com.pelmebex.moshen.team.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.team.bean.TeamEvent;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.DragLayout;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.image.ImageLoader;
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
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.business.ait.event.AitContactActionEvent;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.module.list.MessageListPanelEx;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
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

public class NimTeamMessageActivity extends BaseMessageActivity {

    // 聊天对象
    private Team team;
    private View invalidTeamTip;
    private TextView invalidTeamText;

    private ImageView teamMemberListButton;
    private DragLayout avatarImageLayout;
    private ImageView avatarImage;
    /**
     * Assigned in fragment(). The observers, event handlers and the family lookup all reach the
     * chat UI through it.
     */
    private TeamMessageFragment messageFragment;

    @Override
    protected MessageFragment fragment() {
        // The intent extras set by start() become the fragment's arguments, with the session type
        // added as Team. With no extras, the fragment gets null arguments and no type.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            arguments.putSerializable("type", SessionTypeEnum.Team);
        }
        messageFragment = new TeamMessageFragment();
        messageFragment.setArguments(arguments);
        messageFragment.setContainerId(R.id.message_fragment_container);

        // Either value is left unset on the fragment when the cached user, its level object or the
        // cached init info is missing.
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        if (cacheLoginUserInfo != null) {
            UserLevelVo userLevelVo = cacheLoginUserInfo.getUserLevelVo();
            if (userLevelVo != null) {
                messageFragment.setCurrentLevel(userLevelVo.experLevelSeq);
            }
        }

        InitInfo cacheInitInfo = InitialModel.get().getCacheInitInfo();
        if (cacheInitInfo != null) {
            messageFragment.setLimitLevel(cacheInitInfo.getPrivateChatLevelNo());
        }
        return messageFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_team_message;
    }

    @Override
    protected void initToolBar() {
        ToolBarOptions options = new NimToolBarOptions();
        // This fixed title shows until updateTeamInfo replaces it with the team name and member
        // count.
        options.titleString = "群聊";
        setToolBar(R.id.toolbar, options);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before bindMemberListButton, which sets a listener on the button
        // looked up there.
        findViews();
        teamInfoHelper = new TeamViewModel();
        bindMemberListButton();
        registerTeamUpdateObserver(true);
        // TeamEvents are observed on the main thread until DESTROY, so handleTeamEvent can touch
        // views and the message list directly.
        RxBus.get().toObservable(TeamEvent.class).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleTeamEvent);
        EventBus.getDefault().register(this);
    }

    /**
     * Deleting or quitting a team re-runs requestTeamInfo so the tip and buttons follow the new
     * membership. OP_UPDATE_MSG finds the message row by its UUID and redraws only that row. Other
     * operations are ignored.
     */
    private void handleTeamEvent(TeamEvent teamEvent) throws Exception {
        switch (teamEvent.getOperation()) {
            case TeamEvent.OP_DELETE_TEAM:
            case TeamEvent.OP_QUIT_TEAM:
                //刷新群信息
                requestTeamInfo();
                break;
            case TeamEvent.OP_UPDATE_MSG:
                //通知改变
                MessageListPanelEx messageListPanel = messageFragment.getMessageListPanel();
                int itemIndex = messageListPanel.getItemIndex(teamEvent.getMsgUuid());
                messageListPanel.refreshViewHolderByIndex(itemIndex);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observers are detached with the same instances that were registered. The RxBus
        // subscription ends on its own through bindUntilEvent.
        registerTeamUpdateObserver(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Team info is re-read on every resume, not once, so changes made on other screens appear
        // when the user comes back.
        requestTeamInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start so the input panel follows the family's current money and game
        // switches.
        initInputPanelForFamily();
    }

    private void initInputPanelForFamily() {
        // Without a family, no lookup is made and the input panel is left as the fragment built
        // it.
        if (FamilyModel.Instance().getMyFamily() == null) return;
        FamilyModel.Instance().loadFamilySimpleInfo(FamilyModel.Instance().getMyFamily().getFamilyId())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<FamilyInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(FamilyInfo familyInfo) {
                        // Images and stickers are always offered. Lucky money is added when money
                        // is open, and the game action only inside that branch. So a family with
                        // games open but money closed gets images only, and one with both open
                        // gets image, lucky money and game.
                        if (familyInfo.isOpenMoney()) {
                            SessionCustomization customization = new SessionCustomization();
                            ArrayList<BaseAction> actions = new ArrayList<>();
                            actions.add(new ImageAction());
                            actions.add(new LuckyMoneyAction());
                            if (familyInfo.isOpenGame()) {
                                actions.add(new FamilyGameAction());
                            }
                            customization.actions = actions;
                            customization.withSticker = true;
                            messageFragment.reloadInputPanel(customization);
                        } else {
                            SessionCustomization customization = new SessionCustomization();
                            ArrayList<BaseAction> actions = new ArrayList<>();
                            actions.add(new ImageAction());
                            customization.actions = actions;
                            customization.withSticker = true;
                            messageFragment.reloadInputPanel(customization);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only shows the error text and leaves the input panel
                        // unchanged.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    // 注册群信息更新监听
    private void registerTeamUpdateObserver(boolean register) {
        // One flag both adds and removes, so onDestroy passes false to detach the same three
        // observers.
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    /**
     * 请求群基本信息
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NimUIKit.getTeamProvider().getTeamById(account);
        // The provider's cached team is used when present. Otherwise it is fetched, and a failed
        // or empty fetch closes the screen through onRequestTeamInfoFailed.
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
        // Runs alongside the Team lookup above and loads the app's TeamInfo for this account,
        // bound until destroy.
        teamInfoHelper.getTeamInfo(account).compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((teamInfo, throwable) -> {
                    onTeamInfoLoaded(teamInfo, throwable);
                });
    }

    private void onTeamInfoLoaded(TeamInfo teamInfo, Throwable throwable) throws Exception {
        // On error teamInfo is null, so both TeamModel entries keep their previous values and the
        // throwable is not reported. The per-account cache is what openAitTeamMemberPage reads.
        if (teamInfo != null) {
            TeamModel.get().setCurrentTeamInfo(teamInfo);
            TeamModel.get().setTeamInfoCache(account, teamInfo);
        }
    }

    private void onRequestTeamInfoFailed() {
        ToastUtils.show("获取群组信息失败!");
        finish();
    }

    // 请求群基本信息返回
    private void updateTeamInfo(final Team team) {
        if (team == null) {
            return;
        }
        this.team = team;
        messageFragment.setTeam(team);
        // For a team named "Study" with 12 members, the title reads "Study(12人)".
        setTitle(team == null ? account : this.team.getName() + "(" + this.team.getMemberCount() + "人)");
        // 更新各选项UI状态
        invalidTeamText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        // Membership toggles three views together. When isMyTeam is false, the tip shows and both
        // the member-list button and the family avatar are hidden. When it is true, the reverse
        // holds.
        invalidTeamTip.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
        teamMemberListButton.setVisibility(team.isMyTeam() ? View.VISIBLE : View.GONE);
        avatarImageLayout.setVisibility(team.isMyTeam() ? View.VISIBLE : View.GONE);
    }

    // 跳转到群管理页面
    public void bindMemberListButton() {
        teamMemberListButton.setOnClickListener(v -> openTeamManagement(v));
    }

    private void openTeamManagement(View v) {
        // Uses the team stored by updateTeamInfo, so it needs at least one successful team load.
        NimTeamManagementActivity.start(this, team.getId());
    }

    private void openMyFamily(View v) {
        // Tapping the avatar does nothing when the user has no family.
        if (FamilyModel.Instance().getMyFamily() != null) {
            FamilyHomeActivity.start(this, FamilyModel.Instance().getMyFamily().getFamilyId());
        }
    }

    protected void findViews() {
        invalidTeamTip = findViewById(R.id.invalid_team_tip);
        invalidTeamText = (TextView) findViewById(R.id.invalid_team_text);
        teamMemberListButton = (ImageView) findViewById(R.id.iv_team_member_list);
        avatarImageLayout = (DragLayout) findViewById(R.id.avatar_image_layout);
        avatarImage = (ImageView) findViewById(R.id.avatar_image);
        avatarImageLayout.setOnClickListener(v -> openMyFamily(v));

        // The family icon is loaded once, when the views are found, and only if the user belongs
        // to a family.
        if (FamilyModel.Instance().getMyFamily() != null) {
            ImageLoader.loadAvatarMode(getApplicationContext(), FamilyModel.Instance().getMyFamily().getFamilyIcon(), avatarImage, true);
        }
    }

    public static void start(Context context, String account) {
        // The extras become the fragment's arguments in fragment(). CLEAR_TOP with SINGLE_TOP
        // reuses an existing instance of this screen already in the stack and removes the
        // activities above it, instead of stacking a new one.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        intent.setClass(context, NimTeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Created in onCreate. requestTeamInfo, called from onResume, relies on it being set.
     */
    private TeamViewModel teamInfoHelper;

    /**
     * 群资料变动通知和移除群的通知
     */
    TeamDataChangedObserver teamDataObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates are ignored until a team has been loaded. Among the changed teams, only the
            // first whose id matches the current one is applied.
            if (team == null) {
                return;
            }
            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    // 更新
                    updateTeamInfo(t);
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // A removal notice for the current team goes through updateTeamInfo, so the tip and
            // buttons follow the removed team's membership flag.
            if (team == null || NimTeamMessageActivity.this.team == null) {
                return;
            }
            if (team.getId().equals(NimTeamMessageActivity.this.team.getId())) {
                // 更新
                updateTeamInfo(team);
            }
        }
    };

    /**
     * 群成员资料变动通知和移除群成员通知
     */
    TeamMemberDataChangedObserver teamMemberDataObserver = new TeamMemberDataChangedObserver() {
        @Override
        public void onUpdateTeamMember(List<TeamMember> member) {
            // Any member update redraws the whole message list, while removals are only logged.
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> member) {
            Log.e("NimTeamMessageActivity", "onRemoveTeamMember() called with: member = [" + member + "]");
        }
    };

    /**
     * 好友信息变动通知
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Every friend or blacklist change redraws the whole message list, whichever accounts
            // changed.
            messageFragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment.refreshMessageList();
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openAitTeamMemberPage(AitContactActionEvent event) {
        // Opens the member picker only when the text ends in "@". For example, "hi @" opens it but
        // "hi @a" does not. Null or empty text does nothing, and so does a team whose TeamInfo has
        // not yet been cached by onTeamInfoLoaded.
        String content = event.getContent();
        if (content == null) {
            return;
        }
        if (Objects.equals(content, "")) {
            return;
        }
        if (content.endsWith("@")) {
            TeamInfo teamInfo = TeamModel.get().getTeamInfoCache(account);
            if (teamInfo == null) {
                return;
            }
            TeamMemberListActivity.start(this, account, teamInfo.getId(), 0);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title goes on the toolbar as well as the activity, so the name set by updateTeamInfo
        // shows in the custom toolbar.
        getToolBar().setTitle(title);
    }
}
