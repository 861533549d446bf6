/*
 * Shows the current user's attention list in pages of 20, with pull-to-refresh, load-more and a
 * retry screen. onCreate must run initViews, setupListeners and initData in that order: listeners
 * need the found views, and initData needs the adapter built in setupListeners. Every request goes
 * through requestAttentionList, which reads the shared pageIndex field. Its result reaches
 * showAttentionList or showLoadError, which both rewrite pageIndex. Refresh and retry reset
 * pageIndex to 1, and load-more advances it.
 */
package com.pelmebex.moshen.ui.relation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.praise.event.PraiseEvent;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.moshen.ui.relation.adapter.AttentionListAdapter;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionListActivity extends BaseActivity {

	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private List<AttentionInfo> attentionList = new ArrayList<>();
	private AttentionListAdapter adapter;
	/**
	 * Set to this in initViews and used as the Context inside the anonymous listeners.
	 */
	private AttentionListActivity activity;
	/**
	 * One-based page number shared by every request path; 1 means the list is replaced rather than
	 * appended.
	 */
	private int pageIndex = 1;

	SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			pageIndex = 1;
			requestAttentionList();
		}
	};

	private void requestAttentionList() {
		// The page size of 20 here must match the size check in showAttentionList that decides
		// whether more pages exist.
		AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), 
				pageIndex, 20)
				.subscribe(new SingleObserver<List<AttentionInfo>>() {
					@Override
					public void onSubscribe(Disposable d) {
						mCompositeDisposable.add(d);
					}

					@Override
					public void onSuccess(List<AttentionInfo> attentionInfos) {
						// The field is read when the callback runs, so the page reported is
						// whatever pageIndex holds at that moment.
						showAttentionList(attentionInfos, pageIndex);
					}

					@Override
					public void onError(Throwable e) {
						showLoadError(e.getMessage(), pageIndex);
					}
				});
	}

	private void setupListeners() {
		refreshLayout.setOnRefreshListener(refreshListener);
		adapter = new AttentionListAdapter(attentionList);
		adapter.setActionListener(new AttentionListAdapter.AttentionActionListener() {
			@Override
			public void onItemClick(AttentionInfo fansInfo) {

			}

			@Override
			public void onPrimaryAction(AttentionInfo fansInfo) {
				// Tapping the primary action opens that user's profile by uid.
				UserInfoActivity.UserInfoLauncher.start(activity, fansInfo.getUid());
			}

			@Override
			public void onFindHim(AttentionInfo fansInfo) {
				// Only users with room info can be followed into a room; otherwise the tap does
				// nothing.
				if (fansInfo.getUserInRoom() != null) {
					AVRoomActivity.startRoom(activity, fansInfo.getUserInRoom().getUid());
				}
			}
		});
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The page is advanced before the request; if it fails, showLoadError steps it
				// back so the next load-more asks for the same page again.
				pageIndex += 1;
				requestAttentionList();
			}
		}, recyclerView);
	}

	public static void launch(Context mContext){
		mContext.startActivity(new Intent(mContext, AttentionListActivity.class));
	}

	private void initData() {
		recyclerView.setAdapter(adapter);
		showLoading();
		requestAttentionList();
	}

	private void initViews() {
		activity = this;
		recyclerView = findViewById(R.id.recyclerView);
		refreshLayout = findViewById(R.id.swipe_refresh);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
	}

	public void showAttentionList(List<AttentionInfo> attentionInfos, int pageIndex) {
		this.pageIndex = pageIndex;
		// An empty result means no data on page 1 but the end of the list on later pages.
		if(!CollectionUtils.isEmpty(attentionInfos)){
			if(this.pageIndex == 1){
				hideStatus();
				refreshLayout.setRefreshing(false);
				attentionList.clear();
				adapter.setNewData(attentionInfos);

				// A first page shorter than 20, such as 7 items, cannot have a second page, so
				// load-more is switched off.
				if (attentionInfos.size() < 20){
					adapter.setEnableLoadMore(false);
				}
			}else {
				adapter.loadMoreComplete();
				adapter.addData(attentionInfos);
			}
		}else {
			if (this.pageIndex == 1){
				showNoData(R.drawable.icon_common_failure, getString(R.string.no_attention_text));
			}else {
				// A later page came back empty, so load-more is ended instead of asking for
				// further pages.
				adapter.loadMoreEnd(true);
			}
		}

	}

	public void showLoadError(String error, int pageIndex) {
		this.pageIndex = pageIndex;
		if (this.pageIndex == 1) {
			refreshLayout.setRefreshing(false);
			showNetworkErr();
		} else {
			// For example, if loading page 3 fails, pageIndex returns to 2, so the next load-more
			// asks for page 3 again.
			this.pageIndex = pageIndex - 1;
			adapter.loadMoreFail();
			toast(error);
		}
	}

	@Override
	public View.OnClickListener getLoadListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageIndex = 1;
				showLoading();
				requestAttentionList();
			}
		};
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_attention);
		initWhiteTitleBar(getString(R.string.my_attention));
		initViews();
		setupListeners();
		initData();
		// EventBus refuses to register a class without a @Subscribe method, so onCanceledPraise
		// must stay even though its body is empty.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering in onDestroy balances the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void setStatusBar() {
		super.setStatusBar();
		StatusBarUtil.transparencyBar(this);
		StatusBarUtil.StatusBarLightMode(this);
	}

	@Override
	protected boolean needSteepStateBar() {
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCanceledPraise(PraiseEvent praiseEvent){

	}

	@SuppressLint("ResourceType")
	@Override
	public void showNoData(int noDataResId, CharSequence tips) {
		// Returns early when checkActivityValid fails, so no fragment transaction is started.
		if (!checkActivityValid()) {
			return;
		}
		View statusLayout = findViewById(R.id.status_layout);
		// The no-data fragment is only placed when the layout has a status container with a real
		// id.
		if (statusLayout != null && statusLayout.getId() > 0) {
			BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, noDataResId, tips);
			fragment.setRetryListener(getLoadListener());
			// commitAllowingStateLoss lets the swap happen even after the activity state has been
			// saved.
			getSupportFragmentManager().beginTransaction()
					.replace(statusLayout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
		}
	}
}
