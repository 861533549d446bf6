/*
 * Shows the room's PK records as a paged list with pull-to-refresh. onCreate wires the swipe
 * gesture to loadData and the adapter's load-more trigger to loadPkRecords, then starts the first
 * load. Both methods subscribe to a Single from RecordForPKPresenter (refreshRecords or
 * loadMoreRecords), bound until the activity is destroyed. loadData replaces the whole list or
 * shows an empty or error state, while loadPkRecords appends a page or ends paging.
 */
package com.pelmebex.moshen.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.room.pk.bean.PKRecordInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.RecordForPKAdapter;
import com.pelmebex.moshen.avroom.presenter.RecordForPKPresenter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@PresenterClass(RecordForPKPresenter.class)
public class RecordForPKActivity extends BaseMvpActivity implements MvpView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecordForPKAdapter adapter;

    public static void start(Context context){
        Intent intent = new Intent(context,RecordForPKActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void initTitleBar() {
        super.initWhiteTitleBar(getString(R.string.PK_record));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_for_pk);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_container);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);

        // A swipe reruns the first-page load, and both of loadData's callbacks turn the spinner
        // off again.
        refreshLayout.setOnRefreshListener(this::loadData);

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Only the third spacing argument is non-zero: 10dp converted to pixels for the current
        // screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(0,0,
                DensityUtil.dip2px(this,10),true));

        // The adapter starts with no data and is filled by setNewData once the first load
        // succeeds.
        adapter = new RecordForPKAdapter(this,null);
        adapter.setEnableLoadMore(true);
        // When the list scrolls to its end, the adapter calls loadPkRecords to fetch the next
        // page.
        adapter.setOnLoadMoreListener(this::loadPkRecords,recyclerView);

        recyclerView.setAdapter(adapter);

        // The spinner is switched on by hand because this load does not come from a swipe gesture.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    public void onReloadDate() {
        super.onReloadDate();
        // A reload fetches the first page again rather than continuing from the last page.
        loadData();
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);

    }

    public  void loadData(){
        ((RecordForPKPresenter) getMvpPresenter()).refreshRecords()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<List<PKRecordInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<PKRecordInfo> pkRecordInfos) {
                        refreshLayout.setRefreshing(false);
                        // A null or empty result shows the no-data view, and the adapter is not
                        // replaced, so it keeps whatever it held before.
                        if(CollectionUtils.isEmpty(pkRecordInfos)){
                            showNoData(R.drawable.icon_common_failure,"没有PK记录");
                        }else{
                            adapter.setNewData(pkRecordInfos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        // On failure the spinner stops, the network-error state is shown and the
                        // exception message is toasted.
                        showNetworkErr();
                        toast(e.getMessage());
                    }
                });

    }


    private void loadPkRecords(){
        ((RecordForPKPresenter) getMvpPresenter()).loadMoreRecords()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SingleObserver<List<PKRecordInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<PKRecordInfo> pkRecordInfos) {

                        // The load-more footer is reset first, before deciding whether more pages
                        // exist.
                        adapter.loadMoreComplete();
                        if(!CollectionUtils.isEmpty(pkRecordInfos)){
                            adapter.addData(pkRecordInfos);
                        }else{
                            // An empty page is taken as the end of the records, so no further
                            // load-more calls are made.
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page leaves the items already shown in place; only the footer
                        // is reset and the message toasted.
                        adapter.loadMoreComplete();
                        toast(e.getMessage());
                    }
                });
    }

}
