/*
 * Lists the user's profile cards with pull-to-refresh and paging, and lets the user pick which
 * card is in use. A UserCardWearViewModel, also set on the data binding, performs each load, and
 * after every load the no-data screen appears if the adapter holds no items. Tapping tv_used sends
 * the chosen card id, or null to stop using one, through the view model. On success every item's
 * used flag is recomputed from that id and the current user's info is reloaded.
 */
package com.pelmebex.moshen.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.MyDecorationCommonBinding;
import com.pelmebex.moshen.decoration.adapter.MyUserCardWearAdapter;
import com.pelmebex.moshen.decoration.viewmodel.UserCardWearViewModel;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Objects;

/**
 * Description:用户卡片
 */
@LayoutId(R.layout.frg_my_decoration_common)
public class UserCardWearFragment extends BaseBindingFragment<MyDecorationCommonBinding> {

    private UserCardWearViewModel viewModel;
    private MyUserCardWearAdapter adapter;

    /**
     * Objects.equals lets a null id, sent when the tapped card was already in use, compare without
     * throwing, so used is cleared on every item whose card id is not null. The s result is not
     * read.
     */
    private void markUsed(String id,String s) throws Exception{
        // 处理标记使用矢中
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setUsed(Objects.equals(id,adapter.getData().get(i).getCardId()));
        }
        adapter.notifyDataSetChanged();
        // Reloads the current user's info so it matches the new card; the stream is subscribed
        // with no callbacks.
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void onLoadMore(){

        loadData(true);

    }

    private void showEmptyIfNeeded() throws Exception{

        if (CollectionUtils.isEmpty(adapter.getData())) {
            showNoData(R.drawable.icon_common_failure, "亲爱的用户，你还没有资料卡哦!");
        }

    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View v, int p){

        if (v.getId() == R.id.tv_used) {
            toggleUsing(p);
        }

    }

    private void loadData(boolean loadMore){

        // loadMore is true for the next page and false for the first load and refresh.
        // doAfterTerminate runs after both success and error, so a failed load with no items also
        // shows the empty screen.
        viewModel.loadData(loadMore)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> showEmptyIfNeeded())
                .subscribe();

    }

    @SuppressLint("CheckResult")
    private void toggleUsing(int pos) {
        UserCardWearInfo bean = adapter.getData().get(pos);

        // null stands for no card in use; only a card that is not in use sends its own id.
        String id = null;
        if (!bean.isUsed()) {
            id = bean.getCardId();
        }
        String finalId = id;
        // Bound until DESTROY, so a reply arriving after the fragment is destroyed never reaches
        // markUsed or the adapter.
        viewModel.useCard(id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnError(e -> onUseError(e))
                .subscribe(s -> markUsed(finalId,s));

    }

    private void onUseError(Throwable e)throws Exception{

        toast(e.getMessage());

    }

    private void onRefresh(){

        loadData(false);

    }

    @Override
    public void initiate() {
        viewModel = new UserCardWearViewModel();
        mBinding.setViewModel(viewModel);
        adapter = new MyUserCardWearAdapter(R.layout.item_my_user_card_wear, 11);
        adapter.setOnItemChildClickListener((quickAdapter, v, p) -> onItemChildClick(quickAdapter, v, p));
        mBinding.swipeRefresh.setOnRefreshListener(() -> onRefresh());
        // Load-more is attached to this RecyclerView and calls onLoadMore, which requests the next
        // page.
        adapter.setOnLoadMoreListener(() -> onLoadMore(), mBinding.recyclerView);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadData(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void showNoData(View v,int resId, CharSequence tip) {
        if (!checkActivityValid()) return;
        if (v == null) return;
        View statusLayout = v.findViewById(R.id.status_layout);
        if (statusLayout == null || statusLayout.getId() == View.NO_ID) return;
        BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, resId, tip);
        fragment.setRetryListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(statusLayout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
    }

}
