/*
 * Shows the clan page of the user whose uid arrives under "key_other_uid", falling back to the
 * signed-in user. The page has a clan header, a horizontal list of the clan's halls and a paged,
 * pull-to-refresh member list. Each onResume fetches the user's hall-and-clan data and restarts
 * the member list at page 1. Only a clan with a non-zero id fills the header and triggers the
 * hall-list request. Member pages go through loadMembers and onMembersLoaded, which share page and
 * loading, and the buttons that need clan show a wait toast until it has loaded.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ClanAndHallInfo;
import com.pelmebex.core.module_hall.hall.bean.ClanInfo;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.binding.ActivityModuleClanBinding;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.image.RecyclerListHelper;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;
import com.pelmebex.moshen.module_hall.hall.adapter.HallListAdapter;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.orhanobut.logger.Logger;

import com.pelmebex.core.module_hall.income.event.UpdateMemberListEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ModuleClanActivity extends BaseActivity implements View.OnClickListener {
    private ActivityModuleClanBinding binding;
    private HallListAdapter hallAdapter;
    private RecyclerListHelper<HallInfo> hallListHelper;
    private GroupMemberListAdapter memberAdapter;
    private final int pageSize = 20;
    // Reset to 1 on every refresh
    private int page = 100;
    /**
     * True from the moment a member request is sent until its result arrives; onRefresh checks it
     * so a pull-to-refresh does not start a second request while one is pending.
     */
    private boolean loading;
    /**
     * Whether the shown uid is the signed-in user's; decides the search button, the option layout
     * and whether loaded data is pushed into GuildHallManager.
     */
    private boolean isSelf;
    @Nullable
    private ClanInfo clan;
    private long uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityModuleClanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(this);
        binding.hallAdmin.setOnClickListener(this);
        binding.hallIncome.setOnClickListener(this);
        binding.singleRoomIncome.setOnClickListener(this);
        binding.hallSearchButton.setOnClickListener(this);

        // When the extra is absent the page shows the signed-in user's own clan, so isSelf is then
        // true.
        uid = getIntent().getLongExtra("key_other_uid", AuthModel.get().getCurrentUid());
        isSelf = uid == AuthModel.get().getCurrentUid();
        ((View) binding.hallSearchButton.getParent()).setVisibility(isSelf ? View.VISIBLE : View.GONE);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setFocusable(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new GroupMemberListAdapter(this, null);
        memberAdapter.setOnItemChildClickListener(this::onMemberChildClick);
        memberAdapter.setOnLoadMoreListener(this::onLoadMore, binding.recyclerView);
        binding.recyclerView.setAdapter(memberAdapter);
        // Shows zero until the first member page reports the total.
        setMemberCount(0);

        // The option layout is only ever made visible here; otherwise it keeps the visibility the
        // layout gives it.
        if (isSelf && GuildHallManager.getInstance().isElder()) {
            binding.optionLayout.setVisibility(View.VISIBLE);
        }
        // Paired with the unregister in onDestroy, so UpdateMemberListEvent can refresh the list
        // until the activity is destroyed.
        EventBus.getDefault().register(this);

        binding.hallScrollView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onElderClick(View view) {
        // This listener is attached only in onClanInfo's branch where clan is non-null with a
        // non-zero id, and the container is hidden when a later load has no clan, so clan is set
        // whenever the container can be clicked.
        UserInfoActivity.UserInfoLauncher.start(context, clan.getElderUid());
    }

    private void onHallItemClick(BaseQuickAdapter adapter, View view, int position) {
        HallInfo hallInfo = hallAdapter.getItem(position);
        // BaseQuickAdapter.getItem returns null for a position outside the data, hence the check.
        if (hallInfo != null) {
            ModuleHallActivity.openHall(context, hallInfo.getHallId(), hallInfo.getOwnerUid(), uid);
        }
    }

    private void onRefresh() {
        if (loading) return;
        loadMembers(true);
    }

    // It registers on EventBus as the hall home does, whose member list reloads on this event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMemberListEvent(UpdateMemberListEvent event) {
        onRefresh();
    }

    private void onMemberChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<MemberInfo> datas = memberAdapter.getData();
        // Guards against an empty list; the position comes from the adapter and indexes the same
        // data list.
        if (datas.size() > 0) {
            Navigator.openUserInfo(this, datas.get(position).getUid());
        }
    }

    private void onLoadMore() {
        loadMembers(false);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void loadClanHalls() {
        // Hall lists belong to a clan, so nothing is requested until onClanInfo has stored one.
        if (this.clan == null) return;
        HallModel.get().getClanHallList(clan.getId())
                .compose(bindToLifecycle())
                .subscribe(this::onHallList);
    }

    @SuppressLint("CheckResult")
    private void loadMembers(boolean refresh) {
        // A refresh restarts at page 1 and each load-more asks for the next page, e.g. after a
        // refresh and two load-mores page is 3.
        page = refresh ? 1 : page + 1;
        loading = true;
        // The request is tied to this activity's lifecycle; the two-argument subscriber receives
        // either the result or the error, and onMembersLoaded sorts out which.
        HallModel.get().getClanAllMembers(uid, page, pageSize)
                .compose(RxHelper.bindActivity(this))
                .subscribe((info, throwable) -> onMembersLoaded(refresh, info, throwable));
    }

    private void setMemberCount(int count) {
        // Shows the total from the server response, not the number of rows loaded so far.
        binding.countText.setText("公会成员(" + count + ")");
    }

    public static void openMyHall(Context context) {
        StatisticManager.Instance().onEvent(BasicConfig.INSTANCE.getAppContext(), "my_hall_click", "我的厅入口", null);
        openClanPage(context, AuthModel.get().getCurrentUid());
    }

    public static void openClanPage(Context context, long uid) {
        Intent intent = new Intent(context, ModuleClanActivity.class);
        // Read back in onCreate under the same key.
        intent.putExtra("key_other_uid", uid);
        context.startActivity(intent);
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void loadClanInfo() {
        HallModel.get().getUserHallAndClan(uid).compose(bindToLifecycle()).subscribe(this::onClanInfo);
    }

    private void onClanInfo(ClanAndHallInfo data) throws Exception {
        // Only the user's own data updates the shared GuildHallManager state, so viewing another
        // user's clan leaves it untouched.
        if (isSelf) GuildHallManager.getInstance().onHallInfoLoaded(data);
        this.clan = data.getClan();
        // A missing clan or id 0 means there is no clan to show, and the header is hidden instead.
        if (clan != null && clan.getId() != 0) {
            binding.clanContainer.setVisibility(View.VISIBLE);
            binding.clanContainer.setOnClickListener(this::onElderClick);
            binding.clanOwnerId.setText("ID:" + clan.getElderErbanNo());
            binding.clanOwnerName.setText(clan.getElderName());
            binding.titleText.setText(clan.getName());
            ImageLoader.loadRoundedWithPlaceholder(context,
                    clan.getAvatar(),
                    binding.clanAvatar,
                    R.drawable.default_avatar,
                    ScreenUtil.dip2px(8));
            ImageLoader.loadOriginal(context, clan.getLevelIcon(), binding.clanLevelIcon);
            // Requested only after clan is assigned, since loadClanHalls needs its id.
            loadClanHalls();
        } else {
            binding.clanContainer.setVisibility(View.GONE);
        }
    }

    private void onHallList(List list) throws Exception {
        if (CollectionUtils.isEmpty(list)) {
            binding.hallListLayout.setVisibility(View.GONE);
        } else {
            // The adapter and helper are built on the first non-empty result and reused on later
            // reloads from onResume, so the click listener is attached once.
            if (hallListHelper == null) {
                hallAdapter = new HallListAdapter();
                hallListHelper = new RecyclerListHelper.Builder<HallInfo>()
                        .setAdapter(hallAdapter)
                        .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
                        .setRecyclerView(binding.hallRecyclerView)
                        .build();
                hallAdapter.setOnItemClickListener(this::onHallItemClick);
            }
            binding.hallListLayout.setVisibility(View.VISIBLE);
            // Both labels show the size of the returned list, e.g. three halls give a count of 3
            // in each.
            binding.clanMemberCount.setText("公会房间(" + list.size() + ")");
            binding.clanRoomNum.setText("公会房间数量:" + list.size());
            hallListHelper.setData(list);
        }
    }

    private void onMembersLoaded(boolean refresh, ListMemberInfo data, Throwable throwable) throws Exception {
        // The spinner and loading flag are reset first so both the error and the success paths end
        // the pending state.
        binding.refreshLayout.setRefreshing(false);
        loading = false;
        if (throwable != null) {
            Logger.e("模厅成员加载失败...");
            // Only a failed refresh shows the error view; a failed load-more is just logged and
            // the rows already shown stay.
            if (refresh) showNetworkErr();
        } else {
            setMemberCount(data.getCount());
            List<MemberInfo> infos = data.getMembers();
            if (infos == null) infos = new ArrayList<>();
            // An empty refresh shows the empty-data view; an empty later page tells the adapter
            // there is nothing more to load.
            if (infos.size() == 0) {
                if (refresh) showNoData();
                else memberAdapter.loadMoreEnd();
            } else {
                hideStatus();
                if (refresh) {
                    memberAdapter.setNewData(infos);
                    // Keeps the adapter from firing load-more when the first page does not fill
                    // the list.
                    memberAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    memberAdapter.addData(infos);
                }
                // A short page ends paging: with pageSize 20, a page of 7 calls loadMoreEnd while
                // a full page of 20 leaves load-more on for page + 1.
                if (infos.size() < pageSize) memberAdapter.loadMoreEnd();
                else memberAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_hall_admin:
                // clan is null until onClanInfo has run, so these options toast a wait message
                // instead of opening without an id.
                if (clan != null) {
                    SuperAdminManageActivity.start(this, clan.getId());
                } else {
                    toast("数据加载中,请稍后...");
                }
                break;
            case R.id.iv_hall_member_search:
                MemberSearchActivity.start(this);
                break;
            case R.id.tv_single_room_income:
                if (clan != null) {
                    SingleRoomIncomeActivity.start(this, clan.getId(), 0);
                } else {
                    toast("数据加载中,请稍后...");
                }
                break;
            case R.id.tv_hall_income:
                if (clan != null) {
                    ClanIncomeActivity.start(this, clan.getId());
                } else {
                    toast("数据加载中,请稍后...");
                }
                break;
        }
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so changes made in screens opened from here show when the user
        // returns.
        loadClanInfo();
        loadMembers(true);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
