/*
 * Lists the user's own headwear and toggles which piece is worn. initiate marks the view model as
 * showing owned items, wires the adapter and swipe refresh, and loads at once. After each load,
 * checkEmpty shows the empty hint and drops the first zero-id entry. toggleUse sends the chosen
 * id, or 0 to take headwear off, and applyHeadWear rewrites each item's worn flag and refreshes
 * the cached user info.
 */
package com.pelmebex.moshen.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.MyDecorationCommonBinding;
import com.pelmebex.moshen.decoration.adapter.MyHeadWearAdapter;
import com.pelmebex.moshen.decoration.viewmodel.HeadWearListViewModel;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.List;

@LayoutId(R.layout.frg_my_decoration_common)
public class HeadWearFragment extends BaseBindingFragment<MyDecorationCommonBinding> {

    private HeadWearListViewModel viewModel;
    private MyHeadWearAdapter adapter;

    @Override
    public void initiate() {
        //初始化页面
        viewModel = new HeadWearListViewModel();
        // setMine(true) must come before loadHeadWears below, because the first load runs inside
        // initiate.
        viewModel.setMine(true);
        mBinding.setViewModel(viewModel);

        //设置RecyclerView
        adapter = new MyHeadWearAdapter(R.layout.item_my_head_wear, 11);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onHeadWearChildClick(adapter, view, position));
        mBinding.swipeRefresh.setOnRefreshListener(() -> refresh());
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadHeadWears();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void loadHeadWears() {
        // doAfterTerminate runs checkEmpty after both success and error, so the hint and clean-up
        // follow every load and refresh.
        viewModel.loadData(false).compose(bindToLifecycle()).doAfterTerminate(() -> checkEmpty()).subscribe();
    }

    private void checkEmpty() throws Exception {
        // The empty check comes before the zero-id removal, so a list holding only that entry gets
        // no hint.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            showNoData(R.drawable.icon_common_failure, "亲爱的用户，你还没有头饰哦!");
        }
        //头饰资源有一条是空纪录，需要移除掉
        List<HeadWearInfo> infos = adapter.getData();
        for (HeadWearInfo info : infos) {
            if (info.getHeadwearId() == 0) {
                // Breaking right after remove keeps the for-each from advancing over the changed
                // list; only the first zero-id entry is removed.
                infos.remove(info);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoData(View errorLayout, int drawable, CharSequence hintText) {
        if (!checkActivityValid()) {
            return;
        }

        if (errorLayout == null) {
            return;
        }

        View statusLayout = errorLayout.findViewById(R.id.status_layout);
        if (statusLayout != null && statusLayout.getId() != View.NO_ID) {
            BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, drawable, hintText);
            fragment.setRetryListener(getLoadListener());
            getChildFragmentManager().beginTransaction().replace(statusLayout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    private void onHeadWearChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_used) {
            toggleUse(position);
        }
    }

    @SuppressLint("CheckResult")
    private void toggleUse(int position) {
        HeadWearInfo headWearInfo = adapter.getData().get(position);
        Log.i("MyHeadWearFragment", "name:" + headWearInfo.getHeadwearName());
        // A worn item sends 0, which takes the headwear off; any other item sends its own id. For
        // example, worn headwear 4 sends "0", and unworn headwear 9 sends "9".
        int headWearId = headWearInfo.isUsed() ? 0 : headWearInfo.getHeadwearId();
        // The id goes to the view model as its decimal string; bindUntilEvent(DESTROY) keeps the
        // request until destroy, and doOnError toasts the message.
        viewModel.useHeadWear(String.valueOf(headWearId))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnError(throwable -> onUseError(throwable))
                .subscribe(s -> applyHeadWear(headWearId, s));
    }

    private void onUseError(Throwable throwable) throws Exception {
        toast(throwable.getMessage());
    }

    private void applyHeadWear(int headWearId, String s) throws Exception {
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Only the item whose id equals the sent id is marked used. For 0, no item matches
            // once the zero-id entry has been removed, so all are shown unworn.
            if (headWearId == adapter.getData().get(i).getHeadwearId()) {
                adapter.getData().get(i).setUsed(true);
            } else {
                adapter.getData().get(i).setUsed(false);
            }
        }
        adapter.notifyDataSetChanged();

        //缓存的我的信息需要更新一下
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void refresh() {
        loadHeadWears();
    }
}
