/*
 * Lists a family's members and lets the viewer reload, page through, search, view profiles, remove
 * members and transfer family currency. The family id comes from the "KEY_EXTRA_1" extra,
 * defaulting to 1. It is passed to the row adapter and to the search screen. Every full reload
 * goes through loadMembers, which asks the presenter for the first page and replaces the adapter's
 * rows. onLoadMoreRequested appends later pages. The first load is started from onResume, because
 * the adapter starts with no rows; a swipe, the retry hook and a successful removal also trigger a
 * full reload.
 */
package com.pelmebex.moshen.family.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.bean.response.memberList.RespFamilymember;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.family.contract.ListEmptyView;
import com.pelmebex.moshen.family.dialog.CurrencyTransferDialog;
import com.pelmebex.moshen.family.presenter.FamilyMemberListPresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyMemberListAdapter;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * <p> 会员列表 </p>
 */
@PresenterClass(FamilyMemberListPresenter.class)
public class FamilyMemberListActivity extends BaseMvpActivity<ListEmptyView, FamilyMemberListPresenter>
        implements ListEmptyView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Overwritten in onCreate from the launching intent; the 1 here is only what code sees before
     * that.
     */
    private int familyId = 1;

    private LinearLayout searchLayout;

    private TextView memberCountView;

    private RecyclerView memberList;

    private SwipeRefreshLayout refreshLayout;

    private FamilyMemberListAdapter memberAdapter;

    /**
     * Icon-only title bar action: no text and zero colour or left-drawable values, so only the
     * drawable shows. It opens the same search screen as the inline search row.
     */
    private TitleBar.Action searchAction = new TitleBar.Action() {
        @Override
        public String getText() {
            return null;
        }

        @Override
        public int getDrawable() {
            return R.drawable.ic_family_search;
        }

        @Override
        public int getTextColor() {
            return 0;
        }

        @Override
        public int getTextDrawableLeft() {
            return 0;
        }

        @Override
        public void performAction(View view) {
            FamilyMemberSearchActivity.start(FamilyMemberListActivity.this, familyId);
        }
    };

    /**
     * The extra key must match the one onCreate reads, or the screen silently falls back to family
     * 1.
     */
    public static void start(Activity context, int familyId) {
        Intent intent = new Intent(context, FamilyMemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_EXTRA_1", familyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Shows both the status loading view and the swipe spinner, then fetches the first page.
     * Success and error both stop the spinner; error also swaps in the network-error status, whose
     * retry comes back through onReloadDate.
     */
    private void loadMembers() {
        showLoading();
        refreshLayout.setRefreshing(true);
        getMvpPresenter().refresh()
                .subscribe(new SingleObserver<RespFamilymember>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription with the base activity's composite lets it
                        // be disposed together with the others.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(RespFamilymember respFamilymember) {
                        refreshLayout.setRefreshing(false);
                        // The header count is the total reported by the server, not the size of
                        // the returned page. With count 35 and a 20-row page, it shows 35.
                        memberCountView.setText(String.format(getString(R.string.family_member_label2),
                                String.valueOf(respFamilymember.getCount())));
                        showMembers(respFamilymember.getMembers());
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                        refreshLayout.setRefreshing(false);
                        showNetworkErr();
                    }
                });
    }

    /**
     * A null or empty list only switches to the no-data status; setNewData is skipped, so rows
     * already in the adapter are left as they were.
     */
    public void showMembers(List<FamilyMemberInfo> members) {
        if (!CollectionUtils.isEmpty(members)) {
            hideStatus();
            memberAdapter.setNewData(members);
            memberAdapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    /**
     * The empty-view contract's callback is answered with a fresh full load.
     */
    @Override
    public void showEmpty() {
        loadMembers();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == searchLayout.getId()) {
            FamilyMemberSearchActivity.start(this, familyId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the adapter is built below, which receives familyId.
        familyId = getIntent().getIntExtra("KEY_EXTRA_1", 1);
        setContentView(R.layout.activity_family_list_member);
        initTitleBar(getString(R.string.family_member_list));
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        memberCountView = (TextView) findViewById(R.id.tv_member_count);
        memberList = (RecyclerView) findViewById(R.id.rv_member);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        memberList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with null data; onResume sees the empty adapter and starts the first load.
        memberAdapter = new FamilyMemberListAdapter(this, null, familyId);
        memberAdapter.setEnableLoadMore(true);
        // Load-more triggers when memberList scrolls near its end and calls onLoadMoreRequested on
        // this activity.
        memberAdapter.setOnLoadMoreListener(this, memberList);
        memberAdapter.setActionListener(new FamilyMemberListAdapter.MemberActionListener() {
            @Override
            public void onItemClick(FamilyMemberInfo memberInfo) {
                showTransferDialog(memberInfo);
            }

            // Intentionally does nothing on this screen; the search screen uses this callback to
            // open the member's currency page.
            @Override
            public void onSecondaryClick(FamilyMemberInfo memberInfo) {
            }

            @Override
            public void onAvatarClick(FamilyMemberInfo memberInfo) {
                UserInfoActivity.UserInfoLauncher.start(FamilyMemberListActivity.this, memberInfo.getUid());
            }

            @Override
            public void onRemove(FamilyMemberInfo memberInfo) {
                confirmRemoveMember(memberInfo);
            }
        });
        memberList.setAdapter(memberAdapter);
        mTitleBar.addAction(searchAction);
        searchLayout.setOnClickListener(this);
    }

    /**
     * Appends the next page. An empty page ends paging via loadMoreEnd(true); on error a toast is
     * shown and the load-more state is marked failed.
     */
    @Override
    public void onLoadMoreRequested() {
        getMvpPresenter().loadNextPage()
                .subscribe(new SingleObserver<RespFamilymember>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(RespFamilymember respFamilymember) {
                        List<FamilyMemberInfo> members = respFamilymember.getMembers();
                        if (!CollectionUtils.isEmpty(members)) {
                            memberAdapter.addData(members);
                            // Marks this page done so the adapter can request the next one on
                            // further scrolling.
                            memberAdapter.loadMoreComplete();
                        } else {
                            memberAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                        memberAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Swipe gesture: the spinner is already showing, and loadMembers replaces the paged rows with
     * a fresh first page.
     */
    @Override
    public void onRefresh() {
        loadMembers();
    }

    /**
     * Retry from the base activity's error status; the base work runs first, then the list is
     * refetched.
     */
    @Override
    public void onReloadDate() {
        super.onReloadDate();
        loadMembers();
    }

    private void confirmRemoveMember(FamilyMemberInfo member) {
        // Rich-text confirmation built from text segments with the member's name inserted as the
        // fourth; the listener receives this activity and the member.
        getDialogManager().showRichTextOkCancelDialog(new String[]{"移出后该成员", "家族币", "将不可使用，重新加入后可还原，确定将",
                member.getName(), "移除本家族？"}, new FamilyMemberRemoveListener(this, member));
    }

    /**
     * Public entry that goes straight to the kick-out request, with no confirmation of its own.
     */
    public void requestRemoveMember(FamilyMemberInfo memberInfo) {
        removeMember(memberInfo);
    }

    private void removeMember(FamilyMemberInfo member) {
        getMvpPresenter().kickOutMember(member)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                        toast("移除成功");
                        // A full reload refreshes both the rows and the header count after the
                        // member is gone.
                        loadMembers();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears; the list is not reloaded, so the member
                        // stays visible.
                        toast(e.getMessage());
                    }
                });
    }

    private void showTransferDialog(FamilyMemberInfo member) {
        // The dialog gets the viewer's own family from the presenter as well as the target member.
        CurrencyTransferDialog dialog = new CurrencyTransferDialog(this,
                getMvpPresenter().getMyFamily(), member);
        dialog.setListener(new CurrencyTransferDialog.OnTransferListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onTransfer(DialogInterface dialog, FamilyMemberInfo member, double amount) {
                // Dismissed before the request starts, so the outcome is reported only by toast.
                // The list is not reloaded after a transfer.
                dialog.dismiss();
                getMvpPresenter().transferCurrency(member, amount)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                toast(getResources().getString(R.string.family_transfer_currency_success));
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Reloads only while the adapter holds no rows. Coming back from search or a profile with rows
     * present does not refetch, but an empty list is retried on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (CollectionUtils.isEmpty(memberAdapter.getData())) {
            loadMembers();
        }
    }
}
