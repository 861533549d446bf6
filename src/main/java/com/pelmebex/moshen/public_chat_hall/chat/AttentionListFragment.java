/*
 * Shows the current user's followed users as a paged list of 20 per request, loaded through
 * AttentionModel for the uid from AuthModel. initiate builds the adapter and requests the first
 * page, and the adapter's load-more callback moves the shared page field forward and requests
 * again. Each response goes to showAttentionList or showAttentionError. Both read the same page
 * field to choose between first-page handling (status views, replacing data) and later-page
 * handling (appending, ending or failing load-more). onReloadData resets page to 1 to start over.
 */
package com.pelmebex.moshen.public_chat_hall.chat;

import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallAttentionListAdapter;
import com.pelmebex.moshen.public_chat_hall.bean.AttentionItem;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AttentionListFragment extends BaseFragment {

    /**
     * Backing list handed to the adapter when it is built; it is cleared when a first page
     * arrives.
     */
    private List<AttentionItem> attentions = new ArrayList<>();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * One-based page number shared by the request and both result handlers; it holds the page last
     * requested, or the page before it after a later page fails.
     */
    private int page = 1;
    private PublicChatHallAttentionListAdapter adapter;

    //创建fragment实例
    public static AttentionListFragment newInstance() {
        return new AttentionListFragment();
    }

    /**
     * Requests the page in the page field with a fixed size of 20, and showAttentionList uses the
     * same 20 as its cut-off, so the two must change together. The anonymous observer reads the
     * page field when a callback fires, not the value it had when the request was sent.
     */
    private void loadAttentionList() {
        //获取用户关注列表数据（每页20条）
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), page, 20)
                .subscribe(new SingleObserver<List<AttentionInfo>>() {
                    @Override
                    public void onSuccess(List<AttentionInfo> attentionInfoList) {
                        //成功的情况下，展示关注列表信息
                        showAttentionList(attentionInfoList, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        //若第一次请求加载出现异常，则显示网络错误；否则（第2、3次...加载出现异常），直接通过Toast页面显示错误信息
                        showAttentionError(e.getMessage(), page);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the fragment's composite disposable means the
                        // request is disposed whenever that composite is disposed.
                        mCompositeDisposable.add(d);
                    }
                });
    }

    //加载下一页
    private void loadNextPage() {
        //当前页数加一
        page += 1;
        //加载当前页（下一页）
        loadAttentionList();
    }

    //展示关注的用户列表信息
    public void showAttentionList(List<AttentionInfo> attentionInfos, int page) {
        // The current callers pass the field itself, so this assignment leaves page as it was.
        this.page = page;
        if (CollectionUtils.isEmpty(attentionInfos)) {//获取的关注列表数据为空，则显示暂时没有关注用户
            //若第一页就没有关注信息，则显示没有关注的无数据界面；否则，表示已经没有更多数据了
            if (this.page == 1) {//数据为空
                refreshLayout.setRefreshing(false);//停止刷新
                showNoData(getString(R.string.no_attention_text));
            } else {//获取的关注数据为空
                // loadMoreEnd(true) marks paging as finished; for example, 20 items on page 1 and
                // 20 on page 2, then an empty page 3 ends up here.
                adapter.loadMoreEnd(true);//数据已全部加载完
            }
        } else {//获取的关注列表数据非空，则展示已经关注的用户列表
            List<AttentionItem> items = new ArrayList<>();
            for (AttentionInfo info : attentionInfos) {
                AttentionItem item = new AttentionItem();
                item.setAttentionInfo(info);//转换成自己封装的关注用户数据
                items.add(item);
            }
            //显示关注列表的第一页
            if (this.page == 1) {
                hideStatus();//隐藏所有（自定义UI页面）状态
                refreshLayout.setRefreshing(false);
                attentions.clear();//清空原来的关注信息
                //使用新数据设置此适配器
                adapter.setNewData(items);
                // Uses the raw response size: a first page of 12 means there is no second page, so
                // load-more is switched off and loadNextPage is never triggered. A full 20 leaves
                // it on, and a later empty page then ends paging.
                if (attentionInfos.size() < 20) {//如果该页加载的关注用户信息条数小于20条，则停止加载更多
                    adapter.setEnableLoadMore(false);//关闭加载更多
                }
            } else {//非第一页（第二、三、四页...）
                //结束本次加载更多，准备下一次加载
                adapter.loadMoreComplete();
                //添加新数据到现有数据
                adapter.addData(items);
            }
        }
    }

    /**
     * 网络请求异常
     * @param errorInfo 错误信息
     * @param page 当前页数
     */
    public void showAttentionError(String errorInfo, int page) {
        this.page = page;
        // Page 1 has no list to keep, so a failure shows the full network-error state; later pages
        // keep the loaded items and only mark the load-more footer as failed.
        if (page == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            // Steps back one page so the next load-more retries the failed one: a failed page 3
            // leaves page at 2, and loadNextPage asks for 3 again.
            this.page = page - 1;
            adapter.loadMoreFail();//显示加载更多的失败视图
            //使用Toast显示错误信息
            toast(errorInfo);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_public_chat_hall_attention;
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
        // The null check makes the first call the only one that shows loading and requests page 1;
        // later calls only rebind the listeners and attach the existing adapter to the current
        // RecyclerView.
        if (adapter == null) {
            adapter = new PublicChatHallAttentionListAdapter(attentions);
            showLoading();//显示加载中的界面
            loadAttentionList();
        }
        // Flips the checkbox with id cb_attention inside the clicked child view; only the view
        // changes, and the AttentionItem is not touched.
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
                Log.e("PCHAttentionFragment", "onSetListener: on item click in attention fragment---container");
                CheckBox checkBox = view.findViewById(R.id.cb_attention);
                boolean newStatus = !checkBox.isChecked();
                checkBox.setChecked(newStatus);
        });
        // Load-more is bound to recyclerView and calls loadNextPage, which moves page forward
        // before it requests.
        adapter.setOnLoadMoreListener(() ->//下一页
                loadNextPage(),
                recyclerView);
        //设置关注列表的布局适配器
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        // Resetting to 1 sends the response down the first-page branch, which clears and replaces
        // the whole list.
        page = 1;
        showLoading();
        loadAttentionList();
    }
}
