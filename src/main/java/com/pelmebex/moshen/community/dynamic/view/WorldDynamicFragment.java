/*
 * Shows a paged list of dynamics for one world, using the worldId and type that newInstance stores
 * in the arguments. initiate builds the recycler view, the adapter with its load-more footer,
 * scroll-triggered paging and pull-to-refresh, then loads the first page and registers on
 * EventBus; onDestroyView unregisters. loadDynamicList is the single path for both refresh and
 * next page. It is guarded by the loading and noMoreData flags, and it picks a page-numbered
 * endpoint for type 0 and a cursor-only endpoint for other types. Row menus offer report or
 * delete, and events from the detail and publish screens patch or reload the list.
 */
package com.pelmebex.moshen.community.dynamic.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.bean.WorldDynamicListResult;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.community.event.DynamicDetailFinishEvent;
import com.pelmebex.core.community.event.DynamicPublishEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.community.dynamic.adapter.WorldDynamicAdapter;
import com.pelmebex.moshen.community.dynamic.presenter.WorldDynamicPresenter;
import com.pelmebex.moshen.miniworld.activity.MiniWorldGuestPageActivity;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldGuestPagePresenter;
import com.pelmebex.moshen.community.dynamic.DynamicActionHelper;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(WorldDynamicPresenter.class)
public class WorldDynamicFragment extends BaseMvpFragment implements MvpView {

    private RecyclerView rvDynamic;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Package-visible because DeleteDynamicListener and DeleteDynamicObserver read the adapter and
     * worldId directly.
     */
    WorldDynamicAdapter adapter;
    long worldId = 0;
    /**
     * Stays -1 when there are no arguments; only 0 selects the paged endpoint, so -1 and every
     * other value take the latest-list endpoint.
     */
    private int type = -1;

    /**
     * Cursor taken from the last successful response; null after a refresh, so the next request
     * starts from the beginning.
     */
    private String nextDynamicId;
    /**
     * Set when a successful page comes back empty; it blocks scroll-triggered loads until a
     * refresh clears it.
     */
    private boolean noMoreData;
    /**
     * True while a request is in flight; loadDynamicList returns early while it is set, so at most
     * one request runs at a time.
     */
    private boolean loading;
    /**
     * Page number, sent only by the type 0 endpoint; starts at 1 and is reset to 1 on refresh.
     */
    private int page = 1;

    /**
     * The footer stays in the adapter at all times; only its height is switched between 0 and
     * 60dp.
     */
    private View footerView;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_world_dynamic;
    }

    @Override
    public void onFindViews() {
    }

    @Override
    public void onSetListener() {
    }


    @Override
    public void initiate() {
        // Without arguments, worldId stays 0 and type stays -1.
        if (getArguments() != null) {
            worldId = getArguments().getLong("worldId");
            type = getArguments().getInt("type");
        }
        rvDynamic = mView.findViewById(R.id.rv_dynamic);
        rvDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new WorldDynamicAdapter(getActivity(),worldId);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.dy_footer_loadmore, null);
        adapter.addFooterView(footerView);
        rvDynamic.setAdapter(adapter);
        rvDynamic.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, footer included, gets a 16dp bottom gap.
                outRect.set(0, 0, 0, DensityUtils.dip2px(getContext(), 16.0f));
            }
        });
        rvDynamic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loading || noMoreData) {
                        return;
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) (rvDynamic.getLayoutManager());
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // getItemCount includes the footer. With 10 rows plus the footer it returns
                    // 11, so the next page loads once position 9 or later is visible, that is, the
                    // last row or the footer.
                    if (lastVisibleItem >= adapter.getItemCount() - 2) {
                        loadDynamicList(false);
                    }
                }
            }
        });
        // The lambda's adapter parameter shadows the field, so onItemChildClick reads rows through
        // this.adapter.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        refreshLayout = mView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        loadDynamicList(true);

        // Registration happens here and is undone in onDestroyView, which keeps it paired with the
        // view's lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        WorldDynamicBean item = this.adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The author of a dynamic sees only delete. Other users see report, plus delete when they
        // own the guest page's world, so a world owner looking at someone else's dynamic gets both
        // entries.
        if (view.getId() == R.id.iv_more) {
            List<DialogMenuItem> menuItems = new ArrayList<>();
            if(!UserModel.get().isMyseft(item.getUid())) {
                menuItems.add(new DialogMenuItem("举报", () -> reportDynamic(item)));
            }
            if(UserModel.get().isMyseft(item.getUid()) || isGuestPageOwner()) {
                // The position is captured when the menu opens. DeleteDynamicListener reads the
                // row at that position when the confirm dialog is built.
                menuItems.add(new DialogMenuItem("删除", () -> onDeleteClicked(position)));
            }
            getDialogManager().showMenuDialog(menuItems, "取消");
        } else if (view.getId() == R.id.ll_share) {
            StatisticManager.Instance().onEvent("world_share_moments","分享动态-区分-话题客态页");
            DynamicActionHelper dynamicActionHelper = new DynamicActionHelper(getActivity());
            dynamicActionHelper.showActionMenu(item,worldId);
        }
    }


    /**
     * Returns true only when the host is MiniWorldGuestPageActivity, its presenter exists and the
     * presenter's world owner uid equals the current uid; any other case returns false.
     */
    private boolean isGuestPageOwner() {
        boolean isWorldOwner = false;
        if(getActivity() instanceof MiniWorldGuestPageActivity) {
            MiniWorldGuestPageActivity activity = (MiniWorldGuestPageActivity) getActivity();
            if(activity.getMvpPresenter() != null) {
                MiniWorldGuestPagePresenter p = activity.getMvpPresenter();
                isWorldOwner = p.getWorldOwnerUid() == AuthModel.get().getCurrentUid();
            }
        }
        return isWorldOwner;
    }


    /**
     * The footer is collapsed rather than removed, so the item count used by the scroll threshold
     * always includes it.
     */
    private void hideFooter() {
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        params.height = 0;
        footerView.setLayoutParams(params);
    }

    private void showFooter() {
        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        params.height = DensityUtil.dp2px(mContext, 60.0);
        footerView.setLayoutParams(params);
    }

    private void onRefresh() {
        loadDynamicList(true);
    }

    private void onDeleteClicked(int position) {
        showDeleteConfirm(position);
    }

    private void reportDynamic(WorldDynamicBean dynamic) {
        StatisticManager.Instance().onEvent("world_report_moments","举报动态-区分-话题客态页");
        Navigator.openUserReport(getActivity(), dynamic.getUid(), "WORLDDYNAMIC");
    }

    /**
     * The dialog gets a new DeleteDynamicListener each time, so every confirm acts on the row at
     * that moment.
     */
    private void showDeleteConfirm(int position) {
        StatisticManager.Instance().onEvent("world_delete_moments", "删除动态-区分-话题客态页");
        getDialogManager().showOkCancelDialog("删除后不可恢复，确定删除该动态吗?", new DeleteDynamicListener(this, position));
    }

    /**
     * A call made while a load is in flight is dropped, including pull-to-refresh. The spinner
     * still stops when the in-flight response arrives.
     */
    private void loadDynamicList(boolean refresh) {
        if (loading) {
            return;
        }
        // A refresh resets the cursor, the end-of-list flag and the page, so the request fetches
        // the first page again.
        if (refresh) {
            nextDynamicId = null;
            noMoreData = false;
            page = 1;
        }
        loading = true;
        if(type == 0) {
            // Type 0 sends both the page number and the cursor.
            DynamicModel.get().getDynamicList(page,worldId, nextDynamicId).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new DontWarnObserver<WorldDynamicListResult>() {
                @Override
                public void accept(WorldDynamicListResult data, String msg) {
                    super.accept(data, msg);
                    // The spinner is stopped on success and on error alike.
                    refreshLayout.setRefreshing(false);
                    hideStatus();
                    // loading must be cleared before the chained loadDynamicList call below, or
                    // the guard would drop it.
                    loading = false;
                    // The page advances only on success, so a retry after an error asks for the
                    // same page.
                    if (msg != null) {
                        // An error hides the footer but leaves noMoreData false, so the next idle
                        // scroll tries again.
                        hideFooter();
                        toast(msg);
                    } else {
                        page++;
                        List<WorldDynamicBean> list = data.getDynamicList();
                        nextDynamicId = String.valueOf(data.getNextDynamicId());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (refresh) {
                            // A refresh replaces all rows, while a next page is appended to the
                            // existing ones.
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        //显示或隐藏列表底部的loading标识
                        if (list.size() > 0) {
                            //表示还有下一页，继续显示loading
                            showFooter();
                        } else {
                            // An empty successful page ends paging until the next refresh.
                            noMoreData = true;
                            hideFooter();
                            if (refresh) {
                                showNoData(R.drawable.icon_common_failure, getString(R.string.dy_world_dynamic_list_empty_tips));
                            }
                        }

                        if (list.size() > 0) {
                            // Fills short lists automatically. For example, a first page of 3 rows
                            // plus the footer gives 4 items, so another page is fetched; 3 more
                            // rows make 7 and the chain stops. The chain also stops on an empty
                            // page or an error.
                            if (adapter.getItemCount() <= 6) {
                                loadDynamicList(false);
                            }
                        }
                    }

                }
            });
        } else {
            // Other types page by cursor alone. page is still advanced, before the error check,
            // but this endpoint never sends it.
            DynamicModel.get().getLatestDynamicList(worldId, nextDynamicId).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new DontWarnObserver<WorldDynamicListResult>() {
                @Override
                public void accept(WorldDynamicListResult data, String msg) {
                    super.accept(data, msg);
                    refreshLayout.setRefreshing(false);
                    hideStatus();
                    loading = false;
                    page++;
                    if (msg != null) {
                        hideFooter();
                        toast(msg);
                    } else {
                        List<WorldDynamicBean> list = data.getDynamicList();
                        nextDynamicId = String.valueOf(data.getNextDynamicId());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (refresh) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        //显示或隐藏列表底部的loading标识
                        if (list.size() > 0) {
                            //表示还有下一页，继续显示loading
                            showFooter();
                        } else {
                            noMoreData = true;
                            hideFooter();
                            if (refresh) {
                                showNoData(R.drawable.icon_common_failure, getString(R.string.dy_world_dynamic_list_empty_tips));
                            }
                        }

                        if (list.size() > 0) {
                            if (adapter.getItemCount() <= 6) {
                                loadDynamicList(false);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * The argument keys must match the ones read in initiate.
     */
    public static WorldDynamicFragment newInstance(long worldId, int type) {
        WorldDynamicFragment fragment = new WorldDynamicFragment();
        Bundle args = new Bundle();
        args.putLong("worldId", worldId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies a result from the detail screen to the row at the event's position. The row is
     * changed only if that position is still in range and its bean equals the event's bean, so a
     * list refreshed in the meantime is left alone. For example, position 5 in a list now holding
     * 3 rows is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDetailFinishEvent(DynamicDetailFinishEvent event) {
        int listPosition = event.getListPosition();
        List<WorldDynamicBean> list = adapter.getData();
        if(listPosition < 0 || listPosition >= list.size()) {
            return;
        }
        WorldDynamicBean bean = list.get(listPosition);
        WorldDynamicBean newBean = event.getBean();
        if(!Objects.equals(bean, newBean)) {
            return;
        }

        if(event.isDelete()) {
            adapter.remove(listPosition);
        } else {
            // Only the like state, the like count and the comment count are copied, and the row is
            // redrawn only when at least one of them differs.
            boolean hasChanged = false;
            if(bean.isLike() != newBean.isLike()) {
                bean.setLike(newBean.isLike());
                hasChanged = true;
            }
            if(bean.getLikeCount() != newBean.getLikeCount()) {
                bean.setLikeCount(newBean.getLikeCount());
                hasChanged = true;
            }
            if(bean.getCommentCount() != newBean.getCommentCount()) {
                bean.setCommentCount(newBean.getCommentCount());
                hasChanged = true;
            }

            if(hasChanged) {
                adapter.notifyItemChanged(listPosition);
            }
        }
    }


    /**
     * A new publish reloads from the first page. Like any load, it is dropped if another request
     * is in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPublishEvent(DynamicPublishEvent event) {
        loadDynamicList(true);
    }

    /**
     * Shows the loading state, then refreshes. The success and error paths call hideStatus once
     * the response arrives.
     */
    @Override
    public void onReloadData() {
        showLoading();
        loadDynamicList(true);
    }
}
