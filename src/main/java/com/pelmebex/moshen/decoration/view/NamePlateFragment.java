/*
 * Shows the current user's nameplates in a list and lets the user switch which one is in use.
 * initiate builds the RecyclerView adapter, hooks up pull-to-refresh and starts the first load.
 * Both the first load and swipe-to-refresh go through loadNameplates, whose loading flag drops a
 * second request while one is still pending. Tapping an item's tv_used child sends the chosen id
 * to NamePlateModel; on success the local using flags are rewritten to match and the current
 * user's info is reloaded. An empty result puts a no-data child fragment into the status_layout
 * area.
 */
package com.pelmebex.moshen.decoration.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.decoration.nameplate.NamePlateModel;
import com.pelmebex.core.decoration.nameplate.bean.NamePlateInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.decoration.adapter.MyNamePlateAdapter;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

/**
 * <p> 我的铭牌</p>
 */
public class NamePlateFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyNamePlateAdapter adapter;
    /**
     * Set when a list request starts and cleared in onNameplatesLoaded on success and on error, so
     * refreshes made while a load is pending do nothing.
     */
    private boolean loading = false;

    /**
     * Sets using on items whose id equals use and clears it on all others; with use 0, sent when
     * the tapped nameplate was already in use, every item with a non-zero id ends up not in use.
     * The s result is not read.
     */
    private void markUsed(int use,String s) throws Exception{
        // 处理标记使用矢中
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (use == adapter.getData().get(i).getId()) {
                adapter.getData().get(i).setUsing(true);
            } else {
                adapter.getData().get(i).setUsing(false);
            }
        }
        adapter.notifyDataSetChanged();
        // Once the flags change locally, asks UserModel to reload the current user's info; the
        // returned stream is subscribed with no callbacks.
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void onRefresh(){

        loadNameplates();

    }

    private void onNameplatesLoaded(NamePlateInfo info,Throwable e)throws Exception{

        // Both branches stop the refresh spinner and reset loading; on error nothing else changes
        // on screen.
        refreshLayout.setRefreshing(false);
        loading = false;
        if (null == e) {
            List<NamePlateInfo.NameplateListBean> datas = info.getNameplateList();
            // A null or empty list shows the no-data screen and returns before setNewData, so the
            // adapter keeps the items it already held.
            if (CollectionUtils.isEmpty(datas)){
                showNoData(R.drawable.icon_common_failure, "亲爱的用户，你还没有铭牌哦!");
                return;
            }
            adapter.setNewData(datas);
            adapter.notifyDataSetChanged();
        }

    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MyNamePlateAdapter();
        adapter.setOnItemChildClickListener((quickAdapter, v, p) -> onItemChildClick(quickAdapter, v, p));
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    private void loadNameplates(){

        if (loading) {
            return;
        }
        loading = true;

        // Requests the list for AuthModel's current uid; the callback receives either the info or
        // the error, and passes both to onNameplatesLoaded.
        NamePlateModel.get().getNamePlateList(AuthModel.get().getCurrentUid())
                .subscribe((info, e) -> onNameplatesLoaded(info,e));

    }

    @SuppressLint("CheckResult")
    private void toggleUsing(int pos) {
        NamePlateInfo.NameplateListBean bean = adapter.getData().get(pos);

        // 0 stands for no nameplate in use: an item already in use sends "0", otherwise its own
        // id, e.g. tapping unused id 7 sends "7" and markUsed(7) then flags only id 7.
        int use = 0;
        if (!bean.isUsing()) {
            use = bean.getId();
        }
        String word = bean.getWord();
        // use is reassigned above, so the lambda below needs this final copy.
        int finalUse = use;
        NamePlateModel.get().useMyNamePlate(String.valueOf(use),word)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnError(e -> onUseError(e))
                .subscribe(s -> markUsed(finalUse,s));
    }

    private void onUseError(Throwable e)throws Exception{

        toast(e.getMessage());

    }

    private void setupRefreshListener(){

        refreshLayout.setOnRefreshListener(() -> onRefresh());

    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View v, int p){

        // Only the tv_used child reacts; clicks on other child views are ignored.
        if (v.getId() == R.id.tv_used) {
            toggleUsing(p);
        }

    }

    @Override
    public void onFindViews() {
        // Fills the fields that setupRecyclerView and setupRefreshListener read, so this must run
        // before initiate.
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        // The adapter must exist before loadNameplates, because its callback writes the loaded
        // list into it.
        setupRecyclerView();
        setupRefreshListener();
        loadNameplates();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frg_my_nameplate_common;
    }

    @Override
    public void showNoData(View v,int resId, CharSequence tip) {
        if (!checkActivityValid()) return;
        if (v == null) return;
        View statusLayout = v.findViewById(R.id.status_layout);
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) return;
        BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_middle_iv, resId, tip);
        fragment.setRetryListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(statusLayout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
    }

}
