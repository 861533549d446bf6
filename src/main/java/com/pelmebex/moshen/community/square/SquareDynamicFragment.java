/*
 * Feed of community posts for one square tab chosen by squareType. Tab 0 loads followed users'
 * posts keyed by the last post id. Tab 1 loads recommended posts by page and also shows a
 * horizontal strip of recommended topics. Any other value loads the latest posts using both page
 * and last id. loadDynamics handles first loads, pull-to-refresh, load-more and event-driven
 * reloads, and keeps the page and lastDynamicId cursors for the next request. The topic strip is
 * fed separately by MiniWorldCategoryPresenter through the MiniWorldListView callbacks. Post rows
 * offer report, delete, share and enter-room actions.
 */
package com.pelmebex.moshen.community.square;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.bean.WorldDynamicListResult;
import com.pelmebex.core.community.event.DynamicPublishEvent;
import com.pelmebex.core.community.square.SquareModel;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.event.LoadLoginUserInfoEvent;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.base.view.MiniWorldListView;
import com.pelmebex.moshen.click.ThrottledItemClickListener;
import com.pelmebex.moshen.community.dynamic.DynamicActionHelper;
import com.pelmebex.moshen.community.square.adapter.SquareDynamicAdapter;
import com.pelmebex.moshen.miniworld.activity.AllTopicActivity;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;
import com.pelmebex.moshen.miniworld.adapter.RecommendTopicListAdapter;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldCategoryPresenter;
import com.pelmebex.moshen.pager.EmptyViewHelper;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(MiniWorldCategoryPresenter.class)
public class SquareDynamicFragment extends BaseMvpFragment<MiniWorldListView, MiniWorldCategoryPresenter> implements MiniWorldListView {

    /**
     * Created in onCreateView and released in onDestroyView after the base class has torn down.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    TextView headerTitle;

    RecyclerView headerRecycler;

    private RecommendTopicListAdapter topicAdapter;

    SquareDynamicAdapter adapter;

    private int squareType;//0 关注  1 推荐  其他 最新

    private View headerView;

    /**
     * Cursor for the follow and latest tabs: the next-post id from the last reply, reset to null
     * on refresh so the first page is fetched.
     */
    private String lastDynamicId;

    /**
     * Page number for the recommend and latest tabs: 1 after a refresh, then one higher for each
     * load-more.
     */
    private int page=1;

    /**
     * The layout is inflated in onCreateView instead, so this returns 0 and the two hooks below
     * stay empty.
     */
    @Override
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    public static SquareDynamicFragment newInstance(int squareType) {
        SquareDynamicFragment fragment = new SquareDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("square_type", squareType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onTopicHeaderClick(View view) {
        AllTopicActivity.start(getActivity() , 0);
    }

    @Override
    public void initiate() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments at all, squareType keeps its field default 0 (follow); with
            // arguments but no key, it becomes 1 (recommend).
            squareType = arguments.getInt("square_type", 1);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new SquareDynamicAdapter(getActivity());
        // The topic header is attached before setAdapter, so the recommend tab shows topics above
        // the posts from the first layout.
        if (squareType == 1) addRecommendHeader();

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, DensityUtils.dip2px(getContext(), 16));
            }
        });

        // Load-more starts when two items remain, and setHeaderAndEmpty keeps the topic header
        // visible while the empty view is shown.
        adapter.setPreLoadNumber(2);
        adapter.setHeaderAndEmpty(true);
        adapter.setOnLoadMoreListener(this::loadMoreDynamics, recyclerView);
        adapter.setOnItemChildClickListener(this::onDynamicChildClick);

        refreshLayout = mView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this::refreshDynamics);

        // The first post page and, on the recommend tab, the topic list are requested
        // independently; topics arrive through showWorldList.
        loadDynamics(true);
        if (squareType == 1) {
            getMvpPresenter().loadWorlds("1", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_square_dynamic, container, false);
        unbinder = ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown keeps event handlers from calling loadDynamics on
        // a view that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Only the follow tab reloads on a new post or a login-user update; the other tabs ignore both
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPublishEvent(DynamicPublishEvent event) {
        if (squareType == 0) loadDynamics(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadLoginUserInfoEvent(LoadLoginUserInfoEvent event) {
        if (squareType == 0) loadDynamics(true);
    }

    private void addRecommendHeader() {
        // Inflated without a parent because the adapter adds it as a header view.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.layout_recommend_topic_header, null);
        headerTitle = headerView.findViewById(R.id.tv_title_topic);
        headerTitle.setOnClickListener(this::onTopicHeaderClick);
        headerRecycler = headerView.findViewById(R.id.recycler_view);
        initTopicList(headerView);
        adapter.addHeaderView(headerView);
    }

    private void initTopicList(View headerView) {
        RecyclerView rvTopic = headerView.findViewById(R.id.rv_topic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopic.setLayoutManager(linearLayoutManager);
        // 占位数据，推荐话题加载后由 showWorldList 替换
        List<MiniWorldInfo> list = new ArrayList<>();
        // The 100 placeholder items give the strip rows to draw before the real topics arrive.
        for (int i = 0; i < 100; i++) {
            list.add(new MiniWorldInfo());
        }
        topicAdapter = new RecommendTopicListAdapter(list);
        topicAdapter.setEnableLoadMore(false);
        topicAdapter.setOnItemClickListener(new ThrottledItemClickListener() {
            @Override
            protected void onItemThrottled(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null outside the data range, and such a click is ignored.
                MiniWorldInfo miniWorldInfo = topicAdapter.getItem(position);
                if(miniWorldInfo == null) return;
                StatisticManager.Instance().onEvent("squaredongtai_TJ_HT", "广场动态页_推荐_点击话题");
                TopicMainActivity.start(mContext, String.valueOf(miniWorldInfo.getId()));
            }
        });
        rvTopic.setAdapter(topicAdapter);
    }

    private void loadMoreDynamics() {
        loadDynamics(false);
    }

    /**
     * Report is offered only on other users' posts. Delete is offered on the user's own posts and
     * on any post in a world the user owns, so a world owner sees both on someone else's post. The
     * menu always has at least one entry.
     */
    private void onDynamicChildClick(BaseQuickAdapter adapter, View view, int i) {
        WorldDynamicBean dynamic = this.adapter.getItem(i);
        if (dynamic == null) return;
        if (view.getId() == R.id.iv_more) {
            List<DialogMenuItem> list = new ArrayList<>();
            if(!UserModel.get().isMyseft(dynamic.getUid())) {
                list.add(new DialogMenuItem("举报", () -> reportDynamic(dynamic)));
            }
            if (UserModel.get().isMyseft(dynamic.getUid()) || isOwnDynamic(dynamic)) {
                // Only the position is captured; DeleteConfirmListener reads the item from the
                // adapter when the dialog opens.
                list.add(new DialogMenuItem("删除", () -> deleteDynamic(i)));
            }

            getDialogManager().showMenuDialog(list, "取消");
        } else if (view.getId() == R.id.ll_share) {
            new DynamicActionHelper(this.getActivity()).showActions(dynamic);
        } else if (view.getId() == R.id.iv_in_room) {
            // The room button does nothing for a post whose author is not in a room.
            if (dynamic.getInRoomUid() == null)
                return;
            AVRoomActivity.startRoom(mContext, dynamic.getInRoomUid());
        }
    }

    /**
     * On the recommend tab, pull-to-refresh also reloads the topic strip.
     */
    private void refreshDynamics() {
        loadDynamics(true);
        if (squareType == 1)
            getMvpPresenter().loadWorlds("1", 1);
    }

    private boolean isOwnDynamic(WorldDynamicBean dynamic) {
        // True when the current user owns the world the post was published in.
        return dynamic != null && dynamic.getWorldUid() == AuthModel.get().getCurrentUid();
    }

    private void reportDynamic(WorldDynamicBean dynamic) {
        Navigator.startReport(this.getActivity(), dynamic.getUid(), "DYNAMIC_SQUARE");
    }

    private void deleteDynamic(int position) {
        confirmDelete(position);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading2() {

    }

    private void confirmDelete(int position) {
        getDialogManager().showOkCancelDialog("删除后不可恢复，确定删除该动态吗?", new DeleteConfirmListener(this, position));
    }

    /**
     * Example on the latest tab: a refresh sends page 1 with a null id. A load-more then sends
     * page 2 with the id from that reply. If it fails, page drops back to 1, so the next load-more
     * asks for page 2 again.
     */
    private void loadDynamics(boolean refresh) {
        if (refresh) {
            lastDynamicId = null;
            page = 1;
        } else {
            // The page counter moves forward before the request is sent and is rolled back
            // when it fails, so a retry after a failure asks for the same page.
            page++;
        }

        (squareType == 0 ? SquareModel.get().getFollowerDynamics(lastDynamicId, 10) //广场-关注
                : squareType == 1 ? SquareModel.get().getRecommendDynamics(page, 10).map(worldDynamicList -> { //广场-推荐
                    // The recommend endpoint returns a bare list, so it is wrapped so that all
                    // three branches yield a WorldDynamicListResult; the recommend request never
                    // reads lastDynamicId.
                    WorldDynamicListResult result = new WorldDynamicListResult();
                    result.setDynamicList(worldDynamicList);
                    return result;
                })
                : SquareModel.get().getLatestDynamics(page, 10, lastDynamicId)) //广场-最新
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new DontWarnObserver<WorldDynamicListResult>() {
            @Override
            public void accept(WorldDynamicListResult result, String err) {
                super.accept(result, err);

                // The refresh spinner is cleared on both success and failure.
                refreshLayout.setRefreshing(false);
                if (err != null) {
                    // A failed refresh leaves the current rows untouched; a failed load-more rolls
                    // page back and shows the retry footer.
                    if (!refresh) {
                        page--;
                        adapter.loadMoreFail();
                    }
                    return;
                }

                lastDynamicId = String.valueOf(result.getNextDynamicId());
                List<WorldDynamicBean> dynamicList = result.getDynamicList();
                // A null list is treated as empty, so a refresh shows the empty view and a
                // load-more ends paging.
                if (dynamicList == null) {
                    dynamicList = new ArrayList<>();
                }

                if (refresh) {
                    adapter.setNewData(dynamicList);
                    // Turns load-more off when the first page does not fill the screen, so a short
                    // feed does not trigger a second request.
                    adapter.disableLoadMoreIfNotFullPage();
                    if (dynamicList.isEmpty()) {
                        String emptyText = squareType == 0 ? "暂无动态，去推荐看看吧~" : "暂无动态~";
                        adapter.setEmptyView(EmptyViewHelper.createEmptyView(getContext(), emptyText));
                    }
                } else {
                    if (dynamicList.isEmpty()) {
                        // Passing true hides the end-of-list footer instead of showing it.
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.addData(dynamicList);
                        adapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * This and showLoadError drive the topic strip's footer, not the post list.
     */
    @Override
    public void showNoMoreData() {
        topicAdapter.loadMoreEnd(true);
    }

    @Override
    public void showLoadError() {
        topicAdapter.loadMoreFail();
    }

    @Override
    public void showWorldList(List<MiniWorldInfo> miniWorldInfoList , boolean isHot ,boolean refresh) {
        // Swaps the placeholder topics for the loaded ones.
        topicAdapter.replaceData(miniWorldInfoList);
    }
}
