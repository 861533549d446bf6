/*
 * Screen for the user's mentoring relationships: pick-up prompt, results marquee, top-three
 * ranking avatars and a paged list of the user's master and apprentices. onCreate wires the views,
 * the refresh listener and the adapters, and onResume asks the presenter to load everything. The
 * presenter answers through the IMentoringRelationshipView callbacks. Paged results carry a page
 * number: page 1 replaces the list and ends refresh, and later pages append and end load-more.
 * Releasing a relationship goes through a confirm dialog and then the presenter's Single, whose
 * subscription is added to mCompositeDisposable.
 */
package com.pelmebex.moshen.mentoring_relationship.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.mentoring_relationship.bean.MentoringRankingDataInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringResultMarqueeInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringUserInfo;
import com.pelmebex.core.mentoring_relationship.bean.PickUpApprenticeInfo;
import com.pelmebex.core.mentoring_relationship.view.IMentoringRelationshipView;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.mentoring.dialog.ReleaseMentoringSuccessDialog;
import com.pelmebex.moshen.mentoring_relationship.adapter.MentoringResultMarqueeAdapter;
import com.pelmebex.moshen.mentoring_relationship.adapter.MyMasterAndApprenticesAdapter;
import com.pelmebex.moshen.mentoring_relationship.presenter.MentoringRelationshipPresenter;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.marqueeview.BetterMarqueeView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * @descri 拜师关系页
 */
@PresenterClass(MentoringRelationshipPresenter.class)
public class MentoringRelationshipActivity extends BaseMvpActivity<IMentoringRelationshipView, MentoringRelationshipPresenter> implements IMentoringRelationshipView, View.OnClickListener {

    /**
     * No extras are passed; the screen fetches all its data itself on resume.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MentoringRelationshipActivity.class);
        context.startActivity(intent);
    }

    private BetterMarqueeView marqueeView;
    private MentoringResultMarqueeAdapter marqueeAdapter;

    //去收徒
    private View goToPickUpApprenticeLayout;
    //去收徒样式
    private TextView goToPickUpApprenticeText;
    //收徒内容文案
    private TextView pickUpApprenticeContent;
    //收徒小贴士文案
    private TextView pickUpApprenticeTips;

    private RecyclerView apprenticesRecyclerView;
    private SmartRefreshLayout apprenticesRefreshLayout;
    private MyMasterAndApprenticesAdapter apprenticesAdapter;
    /**
     * Holds the last release-success dialog so that one still attached can be dismissed before a
     * new one is shown.
     */
    private ReleaseMentoringSuccessDialog disengageDialog;

    /**
     * Top three ranking slots, filled by list position in onGetRankingData.
     */
    private CircleImageView masterRanking1Avatar;
    private CircleImageView masterRanking2Avatar;
    private CircleImageView masterRanking3Avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mentoring_relatinship);
        goToPickUpApprenticeLayout = findViewById(R.id.ll_go_to_pick_up_apprentice);
        goToPickUpApprenticeLayout.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rules).setOnClickListener(this);
        findViewById(R.id.ll_mentoring_relationship_ranking).setOnClickListener(this);
        marqueeView = findViewById(R.id.tv_results);
        marqueeAdapter = new MentoringResultMarqueeAdapter(this);
        marqueeView.setAdapter(marqueeAdapter);
        goToPickUpApprenticeText = findViewById(R.id.tv_go_to_pick_up_apprentice);
        pickUpApprenticeContent = findViewById(R.id.tv_pick_up_apprentice_content);
        pickUpApprenticeTips = findViewById(R.id.tv_pick_up_apprentice_tips);
        apprenticesRefreshLayout = findViewById(R.id.srf_my_apprentices);
        apprenticesRefreshLayout.setEnableLoadMore(true);
        apprenticesRefreshLayout.setEnableRefresh(true);

        apprenticesRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no network, the spinner is stopped at once instead of waiting for a
                // callback that will not come.
                if (!NetworkUtil.isNetAvailable(MentoringRelationshipActivity.this)) {
                    apprenticesRefreshLayout.finishLoadMore();
                    return;
                }
                // Load-more is refused while the list is empty, so paging can only follow a loaded
                // first page.
                if (CollectionUtils.isEmpty(apprenticesAdapter.getData())) {
                    apprenticesRefreshLayout.finishLoadMore();
                    return;
                }
                // The paged callbacks end this spinner with finishLoadMore when the page number is
                // above 1.
                getMvpPresenter().loadMyApprentices();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetAvailable(MentoringRelationshipActivity.this)) {
                    apprenticesRefreshLayout.finishRefresh();
                    return;
                }
                // Refresh reloads rather than appends; its result arrives as page 1 and replaces
                // the list.
                getMvpPresenter().reloadMyApprentices();
            }
        });
        apprenticesRecyclerView = findViewById(R.id.rv_my_apprentices);
        apprenticesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        apprenticesAdapter = new MyMasterAndApprenticesAdapter(this);
        apprenticesRecyclerView.setAdapter(apprenticesAdapter);
        apprenticesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            handleItemChildClick(adapter, view, position);
        });
        masterRanking1Avatar = findViewById(R.id.iv_master_ranking_1);
        masterRanking2Avatar = findViewById(R.id.iv_master_ranking_2);
        masterRanking3Avatar = findViewById(R.id.iv_master_ranking_3);
        // The empty state shows until a non-empty result arrives; hideStatus in
        // onGetMyMasterAndApprenticeData clears it.
        showNoData(R.drawable.icon_common_failure, this.getText(R.string.text_my_master_and_apprentices_no_data));
    }

    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every adapter item is a MentoringUserInfo.
        MentoringUserInfo data = (MentoringUserInfo) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.iv_avatar:
                //跳转个人资料页
                UserInfoActivity.UserInfoLauncher.start(this, data.getUid());
                break;
            case R.id.iv_release_mentoring_relationship:
                //解除师徒关系
                long masterId;
                long appenticeId;
                // Type 1 marks the row as the master and type 2 as the apprentice, and the current
                // user fills the other role. For example, a type-1 row with uid 100, viewed by
                // user 7, gives masterId 100 and appenticeId 7. Any other type gives the current
                // uid for both.
                if (data.getType() == 1) {
                    masterId = data.getUid();
                } else {
                    masterId = AuthModel.get().getCurrentUid();
                }
                if (data.getType() == 2) {
                    appenticeId = data.getUid();
                } else {
                    appenticeId = AuthModel.get().getCurrentUid();
                }
                int tipId;
                // Any type other than 1 gets the apprentice wording.
                if (data.getType() == 1) {
                    //自己是徒弟
                    tipId = R.string.dialog_tips_release_mentoring_relationship_for_master;
                } else {
                    tipId = R.string.dialog_tips_release_mentoring_relationship_for_apprentice;
                }
                String tips = String.valueOf(getText(tipId));
                getDialogManager().showOkCancelDialog(tips, new ConfirmDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        // The request is sent only after OK; cancelling sends nothing.
                        getMvpPresenter().releaseRelationship(masterId, appenticeId)
                                .subscribe(new SingleObserver<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // isAdded keeps a dialog that was never attached from
                                        // being dismissed. dismissAllowingStateLoss still works
                                        // after the activity's state has been saved.
                                        if (disengageDialog != null && disengageDialog.isAdded()) {
                                            disengageDialog.dismissAllowingStateLoss();
                                        }
                                        disengageDialog = new ReleaseMentoringSuccessDialog();
                                        disengageDialog.showReleaseMentoring(getSupportFragmentManager());
                                        StatisticManager.Instance().onEvent("mentor_disengagement", "解除关系");
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error's message is shown as-is and the list is not
                                        // changed.
                                        toast(e.getMessage());
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // The subscription is kept with the activity's other
                                        // disposables, so it can be disposed together with them.
                                        mCompositeDisposable.add(d);
                                    }
                                });
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_go_to_pick_up_apprentice:
                //去收徒
                getMvpPresenter().pickUpApprentice();
                StatisticManager.Instance().onEvent("mentor_go_to_the_apprentice", "去收徒");
                break;
            case R.id.ll_mentoring_relationship_ranking:
                //名师排行榜
                CommonWebViewActivity.start(this, UriProvider.getMentorRankingList());
                StatisticManager.Instance().onEvent("mentor_ranking_list", "名师排行榜");
                break;
            case R.id.tv_rules:
                CommonWebViewActivity.start(this, UriProvider.getMentoringRelationshipGuide());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, so returning from chat, profile or web pages refreshes
        // every section.
        getMvpPresenter().loadData();
    }

    @Override
    public void onLoadTitle(PickUpApprenticeInfo pickUpApprenticeInfo) {
        goToPickUpApprenticeText.setText(pickUpApprenticeInfo.getTitle());
        pickUpApprenticeContent.setText(pickUpApprenticeInfo.getContent());
        pickUpApprenticeTips.setText(pickUpApprenticeInfo.getTips());
    }

    @Override
    public void onGetResultsMarquee(List<MentoringResultMarqueeInfo> resultsMarqueeInfo, int page) {
        // A null or empty list hides the marquee instead of starting an empty scroll.
        if (!CollectionUtils.isEmpty(resultsMarqueeInfo)) {
            marqueeAdapter.setResults(resultsMarqueeInfo);
            marqueeView.startScroll();
        } else {
            marqueeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetRankingData(List<MentoringRankingDataInfo.MasterVosBean> masterVos) {
        // All three avatars are hidden, then shown again by index. Two entries leave the third
        // hidden, entries after the third are ignored, and a null or empty list leaves the avatars
        // as they were.
        if (!CollectionUtils.isEmpty(masterVos)) {
            masterRanking1Avatar.setVisibility(View.GONE);
            masterRanking2Avatar.setVisibility(View.GONE);
            masterRanking3Avatar.setVisibility(View.GONE);
            for (int i = 0; i < masterVos.size(); i++) {
                if (i == 0) {
                    masterRanking1Avatar.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(this, masterVos.get(i).getAvatar(), masterRanking1Avatar);
                }
                if (i == 1) {
                    masterRanking2Avatar.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(this, masterVos.get(i).getAvatar(), masterRanking2Avatar);
                }
                if (i == 2) {
                    masterRanking3Avatar.setVisibility(View.VISIBLE);
                    ImageLoader.loadAvatar(this, masterVos.get(i).getAvatar(), masterRanking3Avatar);
                }

            }
        }
    }

    /**
     * A ranking failure changes nothing on screen.
     */
    @Override
    public void onGetRankingDataFail(String error) {

    }

    @Override
    public void onGetMyMasterAndApprenticeData(List<MentoringUserInfo> myMasterAndApprentice, int page) {
        if (!CollectionUtils.isEmpty(myMasterAndApprentice)) {
            hideStatus();
            // Page 1 replaces the data and ends refresh. Later pages append and end load-more.
            if (page == 1) {
                apprenticesAdapter.setNewData(myMasterAndApprentice);
                apprenticesRefreshLayout.finishRefresh();
            } else {
                apprenticesAdapter.addData(myMasterAndApprentice);
                apprenticesRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty page 1 shows the no-data state, while an empty later page only stops the
            // spinner and keeps the loaded rows.
            if (page == 1) {
                apprenticesRefreshLayout.finishRefresh();
                showNoData(R.drawable.icon_common_failure, this.getText(R.string.text_my_master_and_apprentices_no_data));
            } else {
                apprenticesRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onGetMyMasterAndApprenticeDataFail(String error, int page) {
        // Failures follow the same page split as success; the error toast is shown in both cases.
        if (page == 1) {
            apprenticesRefreshLayout.finishRefresh();
            showNoData(R.drawable.icon_common_failure, this.getText(R.string.text_my_master_and_apprentices_no_data));
        } else {
            apprenticesRefreshLayout.finishLoadMore();
        }
        toast(error);
    }

    @Override
    public void onGetDataFail(String error) {
        // Any dialog left open by the dialog manager is closed before the error toast.
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
        toast(error);
    }

    @Override
    public void onGetApprentice(long uid) {
        // The button label switches to its picking-up text, and a chat opens with the returned
        // uid.
        goToPickUpApprenticeText.setText(R.string.text_picking_up_apprentice);
        NimP2PMessageActivity.start(this, String.valueOf(uid));
    }

    @Override
    public void onGetApprenticeFail(String uid, String error) {
        // Even on failure, a non-empty uid still opens the chat; with no uid only the silent
        // return is left.
        if (!TextUtils.isEmpty(uid)) {
            NimP2PMessageActivity.start(this, uid);
        }
    }

}
