/*
 * Shows one hall's page: owner header, paged member list and, depending on the viewer's rights,
 * invite, rename, remove and exit controls. Hall id, owner uid and other uid come from intent
 * extras, and isManager is true when the hall id equals the one HallModel holds for the current
 * user. Each onResume fetches the owner's hall data and restarts the member list; onHallInfo then
 * decides which controls show and, when inviting is allowed, asks ModuleHallPresenter for the
 * viewer's permissions, which arrive in showOwnAuths and feed the manage menu. Remove and quit
 * requests go through the presenter, which answers through the ModuleHallView callbacks.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.core.module_hall.hall.bean.ClanAndHallInfo;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.binding.ModuleHallBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.hall.view.ModuleHallView;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;
import com.pelmebex.moshen.module_hall.hall.presenter.ModuleHallPresenter;
import com.pelmebex.moshen.ui.search.SearchHallActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.pelmebex.core.module_hall.income.event.UpdateMemberListEvent;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(ModuleHallPresenter.class)
public class ModuleHallActivity extends BaseMvpActivity<ModuleHallView, ModuleHallPresenter>
        implements ModuleHallView, View.OnClickListener {
    private ModuleHallBinding binding;
    /**
     * Set by showOwnAuths once the presenter answers; null until then, which showManageMenu
     * reports as no permissions.
     */
    private List<AuthInfo> authList;

    private GroupMemberListAdapter memberAdapter;
    private final int pageSize = 20;
    // Reset to 1 on every refresh
    private int page = 100;
    private boolean loading;
    /**
     * True on the hall HallModel holds for the current user; gates the more button and the exit
     * link, and together with the viewer's role, the invite and remove rights.
     */
    private boolean isManager;
    private long hallId;
    private long ownerUid;
    private long otherUid;
    @Nullable
    private HallInfo hallInfo;
    // Uid of the member whose removal is being confirmed, -1 when none
    private long pendingRemoveUid;
    /**
     * Mirrors the label so onRemoveSuccess can decrement it without reloading.
     */
    private int memberCount;
    /**
     * Time of the last accepted tap on the more button, for a one-second debounce.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ModuleHallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ivHallMemberMore.setOnClickListener(this);
        binding.hallSearchButton.setOnClickListener(this);
        binding.ivHallMemberSearch.setOnClickListener(this);
        binding.ivSetting.setOnClickListener(this);
        binding.tvExit.setOnClickListener(this);

        // Without extras each value falls back to the current user's, which makes isManager true.
        hallId = getIntent().getLongExtra("key_hall_id", HallModel.get().getHallId());
        ownerUid = getIntent().getLongExtra("key_owner_uid", AuthModel.get().getCurrentUid());
        otherUid = getIntent().getLongExtra("key_other_uid", AuthModel.get().getCurrentUid());
        isManager = hallId == HallModel.get().getHallId();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setFocusable(false);
        ((View) binding.ivHallMemberMore.getParent()).setVisibility(isManager ? View.VISIBLE : View.GONE);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new GroupMemberListAdapter(this, null);
        memberAdapter.setOnItemChildClickListener(this::onMemberChildClick);
        memberAdapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);
        binding.recyclerView.setAdapter(memberAdapter);
        setMemberCount(0);


        EventBus.getDefault().register(this);
        binding.hallScrollView.setNestedScrollingEnabled(false);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onOwnerClick(HallInfo info, View view) {
        UserInfoActivity.UserInfoLauncher.start(context, info.getOwnerUid());
    }

    private void onRefresh() {
        if (loading) return;
        loadMembers(true);
    }

    // AdminAddActivity posts this after adding members; the list reloads.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMemberListEvent(UpdateMemberListEvent event) {
        onRefresh();
    }

    private void onMemberChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<MemberInfo> datas = memberAdapter.getData();
        if (datas.size() > 0) {
            MemberInfo info = datas.get(position);
            // In mode 1 the rows are in removal mode and only the remove icon acts; in any other
            // mode any child click opens the member's profile.
            if (memberAdapter.getMode() == 1) {
                if (view.getId() == R.id.iv_remove) {
                    confirmRemoveMember(info.getUid(), info.getRoleType(), info.getNick());
                }
            } else {
                Navigator.openUserInfo(this, info.getUid());
            }
        }
    }

    private void onLoadMore() {
        loadMembers(false);
    }

    @SuppressLint("CheckResult")
    private void loadMembers(boolean refresh) {
        page = refresh ? 1 : page + 1;
        loading = true;
        HallModel.get().getAllMembers(hallId, page, pageSize)
                .compose(RxHelper.bindActivity(this))
                .subscribe((info, throwable) -> onMembersLoaded(refresh, info, throwable));
    }

    private void onMembersLoaded(boolean refresh, ListMemberInfo data, Throwable throwable) throws Exception {
        binding.refreshLayout.setRefreshing(false);
        loading = false;
        if (throwable != null) {
            Logger.e("模厅成员加载失败...");
            if (refresh) showNetworkErr();
        } else {
            // Also resets memberCount to the server total, replacing any local decrement made by
            // onRemoveSuccess.
            setMemberCount(data.getCount());
            List<MemberInfo> infos = data.getMembers();
            if (infos == null) infos = new ArrayList<>();
            if (infos.size() == 0) {
                if (refresh) showNoData();
                else memberAdapter.loadMoreEnd();
            } else {
                hideStatus();
                if (refresh) {
                    memberAdapter.setNewData(infos);
                    // Keeps the adapter from asking for page 2 while the first page does not fill
                    // the list.
                    memberAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    memberAdapter.addData(infos);
                }
                // With pageSize 20, a page of 20 keeps paging open and a page of 12 ends it.
                if (infos.size() < pageSize) memberAdapter.loadMoreEnd();
                else memberAdapter.loadMoreComplete();
            }
        }
    }

    private void showManageMenu(List<AuthInfo> authList) {
        // authList stays null until showOwnAuths arrives, which only happens after onHallInfo
        // allowed inviting; a null or empty list gets a toast instead of a menu.
        if (authList == null || authList.size() <= 0) {
            toast("未分配权限");
            return;
        }

        List<DialogMenuItem> items = new ArrayList<>();
        for (AuthInfo info : authList) {
            if (info.getCode().equals("hall_exit")) {
                continue;
            }
            // Only permissions the viewer holds become items; if none do, the dialog still opens
            // with just the cancel entry.
            if (info.isOwnAuth()) {
                items.add(new DialogMenuItem(info.getName(), () -> onAuthSelected(info)));
            }
        }
        getDialogManager().showMenuDialog(items, "取消");
    }

    private void onAuthSelected(AuthInfo info) {
        handleAuthCode(info.getCode());
    }

    private void updateInviteVisibility(boolean show) {
        if (show) {
            // The answer comes back through showOwnAuths, so the manage menu only has data when
            // inviting is allowed.
            getMvpPresenter().loadOwnAuths(hallId);
            ((View) binding.hallSearchButton.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) binding.hallSearchButton.getParent()).setVisibility(View.GONE);
        }
    }

    private void updateRemoveVisibility(boolean show) {
        if (show) {
            ((View) binding.ivSetting.getParent()).setVisibility(View.VISIBLE);
            // The settings button and the exit link are exclusive: removal rights show settings
            // and hide exit.
            binding.tvExit.setVisibility(View.GONE);
        } else {
            ((View) binding.ivSetting.getParent()).setVisibility(View.GONE);
            // Without removal rights exit appears only on the user's own hall; elsewhere its
            // visibility is left as it is.
            if (isManager) {
                binding.tvExit.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleAuthCode(String code) {
        // Codes come from the permission list the presenter loaded; an unrecognised code is only
        // logged, so it does nothing here.
        switch (code) {
            case "member_join_manager":
                startActivity(new Intent(context, SearchHallActivity.class).putExtra("hallId", hallId).putExtra("key_type", 9));
                break;
            case "member_exit_manager":
                RemoveMemberListActivity.start(hallId, this);
                break;
            case "hall_manager_set":
                AdminListActivity.start(this, hallId);
                break;
            case "hall_exit":
                confirmExitHall();
                break;
            case "single_room_income":
                SingleRoomIncomeActivity.start(this, 0, hallId);
                break;
            case "look_hall_income":
                IncomeStatisticsActivity.start(this, hallId);
                break;
            case "hall_name_set":
                if (hallInfo != null) {
                    HallNameSettingActivity.start(this, hallInfo.getHallName(), hallId);
                } else {
                    toast("加载数据中,请稍后...");
                }
                break;
            default:
                Logger.d("本版本不能识别的权限");
                break;
        }
    }

    private void setMemberCount(int count) {
        memberCount = count;
        binding.memberCountText.setText("成员列表（" + memberCount + "人）");
    }

    @Override
    public void onQuitSuccess(String message) {
        toast(message);
    }

    @Override
    public void showOwnAuths(List<AuthInfo> infos) {
        this.authList = infos;
    }

    private void confirmExitHall() {
        // The presenter builds the confirmation text; OK asks it to quit, and the result comes
        // back in onQuitSuccess or onQuitError.
        CharSequence message = getMvpPresenter().buildQuitMessage(this);
        getDialogManager().showOkCancelDialog(message, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                getMvpPresenter().quitHall();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void confirmRemoveMember(final long uid, int roleType, String nick) {
        // Stored before the dialog opens so onRemoveSuccess knows which row to drop.
        pendingRemoveUid = uid;
        SpannableString spanString = getMvpPresenter().buildRemoveMessage(this, roleType, nick);
        getDialogManager().showTitledOkCancelDialog("提示", spanString, "确定", "取消", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                // Cancelling clears the pending uid and leaves removal mode by redrawing the list
                // in mode 0.
                pendingRemoveUid = -1;
                refreshMemberList();
            }

            @Override
            public void onOk() {
                getMvpPresenter().removeMember(hallId, uid);
            }
        });
    }

    @Override
    public void onQuitError(String errorMessage) {
        toast(errorMessage);
    }

    @Override
    public void onRemoveSuccess(String message) {
        // A result that arrives with no pending uid changes nothing.
        if (pendingRemoveUid == -1) return;
        List<MemberInfo> datas = memberAdapter.getData();
        if (datas.size() > 0) {
            for (MemberInfo info : datas) {
                if (info.getUid() == pendingRemoveUid) {
                    // Removing from the list being iterated works only because the loop breaks at
                    // once; continuing would make the for-each iterator throw
                    // ConcurrentModificationException.
                    datas.remove(info);
                    // The guard keeps the count from going below 0; a count of 5 becomes 4.
                    if (memberCount > 0) {
                        memberCount--;
                        setMemberCount(memberCount);
                    }
                    break;
                }
            }
        }
        // Redraws every row in mode 0, so the dropped row disappears from the screen and removal
        // mode ends.
        refreshMemberList();
        pendingRemoveUid = -1;
    }

    @Override
    public void onRemoveError(String errorMessage) {
        // A failed removal clears the pending uid but leaves the adapter's mode unchanged.
        pendingRemoveUid = -1;
        toast(errorMessage);
    }

    @Override
    public void showAuthError(String errorMessage) {
    }

    private void refreshMemberList() {
        // Mode 0 makes row clicks open profiles again; the full redraw also shows rows removed
        // directly from the data list.
        memberAdapter.setMode(0);
        memberAdapter.notifyDataSetChanged();
    }

    public static void openMyHall(Context context) {
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), "my_hall_click", "我的厅入口", null);
        // Opens the current user's own hall, so isManager is true on arrival.
        openHall(context, HallModel.get().getHallId(),
                AuthModel.get().getCurrentUid(),
                AuthModel.get().getCurrentUid());
    }

    public static void openHall(Context context, long hallId, long ownerUid, long otherUid) {
        Intent intent = new Intent(context, ModuleHallActivity.class);
        intent.putExtra("key_hall_id", hallId);
        intent.putExtra("key_owner_uid", ownerUid);
        intent.putExtra("key_other_uid", otherUid);
        context.startActivity(intent);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void loadUserHall() {
        // Looked up by owner uid, not by hall id; the hall inside the result fills the header.
        HallModel.get().getUserHallAndClan(ownerUid).compose(bindToLifecycle()).subscribe(this::onHallInfo);
    }

    private void onHallInfo(ClanAndHallInfo data) throws Exception {
        HallInfo info = data.getHall();
        // Inviting needs manager status from GuildHallManager on the user's own hall, or the
        // isManageHall flag of this result.
        boolean enableInvite = (GuildHallManager.getInstance().isManager() && isManager)
                || data.isManageHall();
        updateInviteVisibility(enableInvite);
        // Removal uses role type 1 instead of manager status, with the same isManageHall override.
        boolean enableRemove = ((GuildHallManager.getInstance().getRoleType() == 1) && isManager)
                || data.isManageHall();
        updateRemoveVisibility(enableRemove);
        // A missing hall or id 0 hides the owner header and keeps any hallInfo from an earlier
        // load.
        if (info != null && info.getHallId() != 0) {
            this.hallInfo = info;
            binding.ownerContainer.setVisibility(View.VISIBLE);
            binding.ownerContainer.setOnClickListener((v) -> onOwnerClick(info, v));
            binding.hallIdText.setText("房间ID:" + info.getOwnerErbanNo());
            binding.hallNameText.setText(info.getHallName());
            // The same avatar URL fills both the large and the small image view.
            GlideApp.with(binding.ownerAvatar.getContext())
                    .load(info.getOwnerAvatar())
                    .placeholder(R.drawable.default_avatar)
                    .into(binding.ownerAvatar);
            GlideApp.with(binding.ownerAvatarSmall.getContext())
                    .load(info.getOwnerAvatar())
                    .placeholder(R.drawable.default_avatar)
                    .into(binding.ownerAvatarSmall);
        } else {
            binding.ownerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserHall();
        loadMembers(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_hall_member_more:
                long currentTimeMillis = System.currentTimeMillis();
                // Taps less than 1000 ms after the last accepted one are dropped: with
                // lastClickTime 5000, a tap at 5600 is ignored and one at 6200 opens the menu.
                if (currentTimeMillis - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTimeMillis;
                showManageMenu(authList);
                break;
            case R.id.iv_hall_search:
                // shown only with invite rights: the search whose results invite into this hall
                startActivity(new Intent(context, SearchHallActivity.class).putExtra("hallId", hallId).putExtra("key_type", 9));
                break;
            case R.id.iv_hall_member_search:
                MemberSearchActivity.start(this);
                break;
            case R.id.iv_setting:
                if (hallInfo != null) {
                    HallNameSettingActivity.start(this, hallInfo.getHallName(), hallId);
                } else {
                    toast("加载数据中,请稍后...");
                }
                break;
            case R.id.tv_exit:
                confirmExitHall();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
