/*
 * Shows one user's dynamics in a pull-to-refresh list with paged loading, backed by
 * UserDynamicPresenter. initiate sets the viewer id, builds the adapter, wires the child-click,
 * refresh and load-more listeners, then starts the first refresh. Presenter results arrive through
 * the UserDynamicView callbacks, which replace or append adapter data. Every child tap on a
 * dynamic row stores its bean in selectedDynamic, and the later delete and report actions read it.
 */
package com.pelmebex.moshen.community.user_dynamic;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.UserDynamicItem;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.bean.BaseUserInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.pelmebex.moshen.community.dynamic.DynamicActionHelper;
import com.pelmebex.moshen.community.dynamic.view.DynamicDetailActivity;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(UserDynamicPresenter.class)
public class UserDynamicFrg
		extends BaseMvpFragment<UserDynamicView, UserDynamicPresenter>
		implements UserDynamicView {
	@BindView(R.id.recycler_view) RecyclerView recyclerView;
	@BindView(R.id.srl_user_dynamic) SwipeRefreshLayout swipeRefreshLayout;
	private UserDynamicAdapter adapter;
	/**
	 * Each child tap on a dynamic row overwrites this, so the delete and report actions act on the
	 * most recently tapped row.
	 */
	private WorldDynamicBean selectedDynamic;
	private void showDeleteConfrim() {

		getDialogManager().showOkCancelDialog(
				"提示",
				"话题动态也会同步删除哦" +
						"\n" +
						"确定删除该动态吗?",
				"确定",
				"取消",
				new ConfirmDialog.ConfirmDialogListener() {
					@Override
					public void onOk() {
						// If no row has been selected, confirming does nothing.
						if (selectedDynamic != null) {
							getMvpPresenter().deleteDynamic(selectedDynamic.getWorldId(),
									selectedDynamic.getDynamicId());
						}
					}

					@Override
					public void onCancel() {
						DialogHelper.handleCancel(this);
					}
				});
	}
	private Unbinder unbinder;
	private void deleteSelected() {

		showDeleteConfrim();
	}
	private void showDeleteMenu() {
		DialogMenuItem deleteItem =
				new DialogMenuItem("删除", this::deleteSelected);
		List<DialogMenuItem> list = new ArrayList<>();
		list.add(deleteItem);
		getDialogManager().showMenuDialog(list, "取消", false);
	}
	private void showMoreMenu() {
		// Viewing your own profile offers delete; anyone else's offers report.
		if (getMvpPresenter().isSelf()) {
			showDeleteMenu();
		} else {
			showReportMenu();
		}
	}
	private void showReportMenu() {
		DialogMenuItem reportItem =
				new DialogMenuItem("举报", this::reportUser);
		List<DialogMenuItem> list = new ArrayList<>();
		list.add(reportItem);
		getDialogManager().showMenuDialog(list, "取消", false);
	}
	private void reportUser() {
		// The selected dynamic is read as a BaseUserInfo, and its uid is what gets reported.
		BaseUserInfo user = selectedDynamic;
		if (user != null) {
			Navigator.openUserReport(mContext,
					user.getUid(),
					"PERSONAL_DYNAMIC");
		}
	}

	@Override
	public void onDynamicDeleted(long dynamicId) {
		if (adapter != null) {
			List<UserDynamicItem> list = adapter.getData();
			int removeIndex = -1;
			for (int i = 0; i < list.size(); i++) {
				UserDynamicItem item = list.get(i);
				WorldDynamicBean bean =
						(WorldDynamicBean) item.getData();
				if (bean != null) {
					if (bean.getDynamicId() == dynamicId) {
						removeIndex = i;
						break;
					}
				}
			}
			// removeIndex stays -1 when no row matched.
			if (removeIndex > -1 && removeIndex < list.size()) {
				adapter.remove(removeIndex);
			}
		}
	}
	@Override
	public void onLoadMoreFailed(String errMsg) {
		// After a failed page, the list is marked as having no more pages.
		adapter.loadMoreComplete();
		adapter.loadMoreEnd();
	}
	@Override
	public void onRefreshSuccess(List<WorldDynamicBean> list) {
		swipeRefreshLayout.setRefreshing(false);
		if (adapter != null) {
			// Only the first page of one's own list starts with the leading item.
			List<UserDynamicItem> items = getMvpPresenter().buildItems(list,
					getMvpPresenter().isSelf());
			// Replaces all rows, so an earlier empty-state row or older pages are dropped.
			adapter.setNewData(items);
			adapter.loadMoreComplete();
		}
	}
	@Override
	public void onRefreshFailed(String errMsg) {
		swipeRefreshLayout.setRefreshing(false);
		List<UserDynamicItem> data = new ArrayList<>(1);
		data.add(new UserDynamicItem((byte) 2));
		if (adapter != null) {
			adapter.setNewData(data);
			adapter.setEnableLoadMore(false);
		}
	}
	@Override
	public void onLoadMoreSuccess(List<WorldDynamicBean> list) {
		adapter.loadMoreComplete();
		if (adapter != null) {
			// Later pages are built without the leading item and appended after the existing rows.
			List<UserDynamicItem> items = getMvpPresenter().buildItems(list,
					false);
			adapter.addData(items);
		}
	}
	@Override
	public int getRootLayoutId() {
		return R.layout.frg_user_dynamic;
	}
	@Override
	public void onDeleteFailed(String errMsg) {
		toast(errMsg);
	}
	@Override
	public void onFindViews() {
		// The returned Unbinder is kept so onDestroyView can clear the bound view fields.
		unbinder = ButterKnife.bind(this, mView);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check covers a view destroyed before onFindViews ran.
		if (unbinder != null) {
			unbinder.unbind();
		}
	}
	@Override
	protected void onInitArguments(Bundle bundle) {
		super.onInitArguments(bundle);
		if (bundle != null) {
			// A missing userId key gives 0. With no bundle, the presenter's user id is not set
			// here.
			long uid = bundle.getLong("userId", 0L);
			getMvpPresenter().setUserId(uid);
		}
	}
	@Override
	public void onSetListener() {
	}
	@Override
	public void initiate() {
		getMvpPresenter().setViewerId(AuthModel.get().getCurrentUid());
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getMvpPresenter().refresh();
			}
		});
		// The adapter gets the user id that onInitArguments gave the presenter.
		adapter = new UserDynamicAdapter(getActivity(),
				getMvpPresenter().getUserId());
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				List<UserDynamicItem> list = adapter.getData();
				// Taps at a position beyond the data, on non-dynamic rows, or on rows without a
				// bean are ignored.
				if (position >= list.size()) {
					return;
				}
				UserDynamicItem item = list.get(position);
				if (item.getItemType() != 1) {
					return;
				}
				WorldDynamicBean dynamicBean =
						(WorldDynamicBean) item.getData();
				if (dynamicBean == null) {
					return;
				}
				selectedDynamic = dynamicBean;
				switch (view.getId()) {
					case R.id.tv_comment_user_dynamic_list:
						StatisticManager.Instance().onEvent("world_comment_moments",
								"点击列表评论按钮-区分-个人主页");
						DynamicDetailActivity.startWithKeyboard(mContext,
								dynamicBean.getDynamicId(),
								dynamicBean.getWorldId(),
								true, 2
						);
						break;
					case R.id.iv_share_user_dynamic_list:
						// Sharing is offered only for status 1. Status 0 and 2 show review toasts,
						// and any other status does nothing.
						if (selectedDynamic.getStatus() == 1) {
							StatisticManager.Instance().onEvent("world_share_moments",
									"分享动态-区分-个人主页");
							DynamicActionHelper helper = new DynamicActionHelper(getActivity());
							helper.showActionMenu(dynamicBean, dynamicBean.getWorldId());
						} else if (selectedDynamic.getStatus() == 0) {
							toast("动态审核中");
						} else if (selectedDynamic.getStatus() == 2) {
							toast("动态审核不通过");
						}
						return;
					case R.id.iv_more_user_dynamic_list:
						showMoreMenu();
						break;
					case R.id.cl_item_dynamic_list:
						// Tapping a system dynamic does not open its detail page.
						if (dynamicBean.isSystemDynamic()) {
							return;
						}
						DynamicDetailActivity.start(mContext,
								dynamicBean.getDynamicId(),
								dynamicBean.getWorldId(),
								2
						);
						break;
					case R.id.tv_name_mini_world:
						// The statistic's source label depends on whether this is your own
						// profile.
						String  sourceDesc = getMvpPresenter()
								.isSelf() ? "个人主:" : "个人客:";
						StatisticManager.Instance()
								.onEvent("world_view_wolrd_page",
										"进入话题客态页:"+sourceDesc+"动态右上角");
						TopicMainActivity.start(mContext, String.valueOf
								(selectedDynamic.getWorldId()));
						break;
					default:
						break;
				}
			}
		});
		recyclerView.setLayoutManager(
				new LinearLayoutManager(mContext, RecyclerView.VERTICAL,
						false));
		recyclerView.setAdapter(adapter);
		// Passing recyclerView lets the adapter trigger loadMore as the list scrolls near its end.
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				getMvpPresenter().loadMore();
			}
		}, recyclerView);
		// The first page loads as soon as setup is done, without a pull gesture.
		getMvpPresenter().refresh();
	}
}
