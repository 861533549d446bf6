/*
 * Shows the current user's fans as a paged list of 20 per request, loaded through AttentionModel
 * and wrapped in a FansListInfo. initiate builds the adapter and requests page 1, and the
 * adapter's load-more callback moves the shared page field forward and requests again. Responses
 * go to showFansList or showFansError, which use that field to decide between first-page and
 * later-page handling. onReloadData restarts from page 1.
 */
package com.pelmebex.moshen.public_chat_hall.chat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.FansInfo;
import com.pelmebex.core.user.bean.FansListInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallFansViewAdapter;
import com.pelmebex.moshen.public_chat_hall.bean.FansItem;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FansListFragment extends BaseFragment {

    /**
     * One-based page number read by the request and by both result handlers.
     */
    private int page = 1;
    private List<FansItem> fans = new ArrayList<>();

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private Context context;
    private PublicChatHallFansViewAdapter adapter;

    public static FansListFragment newInstance() {
        return new FansListFragment();
    }

    /**
     * Sends the page field with a page size of 20, which must match the cut-off in showFansList.
     * The observer reads page again when its callbacks fire.
     */
    private void loadFansList() {
        /**
         * 获取用户粉丝列表数据（每页20条）
         */
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), page, 20)
                .subscribe(new SingleObserver<FansListInfo>() {
                    @Override
                    public void onSuccess(FansListInfo fansListInfo) {
                        showFansList(fansListInfo, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //若第一次请求加载出现异常，则显示网络错误；否则（第2、3次...加载出现异常），直接通过Toast页面显示错误信息
                        showFansError(e.getMessage(), page);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Ties the request to the fragment's composite disposable, so it is
                        // disposed along with the fragment's other subscriptions.
                        mCompositeDisposable.add(d);
                    }
                });
    }

    //下一页
    private void loadNextPage() {
        // page is rolled back on failure, so the retry after loadMoreFail asks for the same
        // page number again.
        page += 1;
        loadFansList();
    }

    /**
     * 展示所有粉丝信息列表
     */
    public void showFansList(FansListInfo fansListInfo, int page) {
        // The callers pass the field itself, so page keeps its value here.
        this.page = page;
        //如果当前没有任何粉丝，则显示暂时没有粉丝UI界面，并返回终止后续程序执行
        if (CollectionUtils.isEmpty(fansListInfo.getFansList())) {
            //若第一页就没有粉丝信息，则显示没有粉丝的无数据界面；否则，表示已经没有更多数据了
            if (this.page == 1) {
                refreshLayout.setRefreshing(false);//停止刷新
                showNoData(getString(R.string.no_fan_text));
            } else {
                //数据已全部加载完
                adapter.loadMoreEnd(true);
            }
            // Returning early skips conversion: for example, an empty third page only ends
            // load-more and leaves the 40 items already loaded in place.
            return;
        }

        //如果有粉丝，则将粉丝信息转换成自己封装的FansItem类
        List<FansItem> items = new ArrayList<>();
        for (FansInfo info : fansListInfo.getFansList()) {
            FansItem item = new FansItem();
            item.setFansInfo(info);
            items.add(item);
        }

        if (this.page == 1) {//第一页
            hideStatus();//隐藏所有（自定义UI页面）状态
            refreshLayout.setRefreshing(false);
            fans.clear();//清空原来的粉丝信息
            //使用新数据设置此适配器
            adapter.setNewData(items);
            // Each FansInfo becomes one FansItem, so this count equals the response size; a first
            // page of 15 turns load-more off.
            if (items.size() < 20) {//若第一页的粉丝信息小于每页条数，则停止加载更多
                adapter.setEnableLoadMore(false);
            }
            //结束本次加载更多
            adapter.loadMoreComplete();
        } else {//非第一页（第二、三、四页...）
            //结束本次加载更多，准备下一次加载
            adapter.loadMoreComplete();
            //添加新数据到现有数据
            adapter.addData(items);
        }
    }

    /**
     * 网络请求异常
     */
    public void showFansError(String errorInfo, int page) {
        this.page = page;
        if (page == 1) {//第一次加载就网络异常，则停止刷新，显示网络异常UI界面
            refreshLayout.setRefreshing(false);//停止刷新
            showNetworkErr();
        } else {//网络异常，显示加载更多的失败视图
            // For example, if page 2 fails, page goes back to 1, and the next load-more asks for 2
            // again.
            this.page = page - 1;
            adapter.loadMoreFail();//显示加载更多的失败视图
            toast(errorInfo);//使用Toast显示错误信息
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Going back to 1 makes the next response take the first-page branch, which clears and
        // replaces the list.
        page = 1;
        showLoading();
        loadFansList();
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onSetListener() {
        //禁用下拉刷新
        refreshLayout.setEnabled(false);
    }

    @Override
    public void initiate() {
        // Only the first call creates the adapter and loads page 1; later calls attach the
        // existing adapter and listeners to the current views.
        if (adapter == null) {
            adapter = new PublicChatHallFansViewAdapter(fans);
            showLoading();//显示正在加载粉丝列表的UI界面
            loadFansList();
        }
        // Flips the cb_fans checkbox inside the clicked child view without changing the FansItem.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
                Log.e("PCHFansListFragment", "onSetListener: on item click in fans fragment---container");
                CheckBox checkBox = view.findViewById(R.id.cb_fans);
                boolean newStatus = !checkBox.isChecked();
                checkBox.setChecked(newStatus);
        });
        adapter.setOnLoadMoreListener(() ->//加载下一个数据
                loadNextPage(),
                recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }
}
