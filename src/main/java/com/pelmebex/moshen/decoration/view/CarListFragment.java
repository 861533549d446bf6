/*
 * Shows the user's owned cars in a list and lets a tap on an item's use button switch which car is
 * driven. initiate builds the view model, adapter and swipe refresh, then loads once.
 * setUserVisibleHint loads again only when the host's takeFirstVisit allows it. After each load,
 * onCarsLoaded shows the empty hint when needed and drops the first zero-id entry. driveCar sends
 * the chosen id through CarModel, and onDriveResult rewrites every item's in-use flag to match
 * that id.
 */
package com.pelmebex.moshen.decoration.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.car.CarModel;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.MyDecorationCommonBinding;
import com.pelmebex.moshen.decoration.adapter.MyCarAdapter;
import com.pelmebex.moshen.decoration.viewmodel.CarListViewModel;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.List;

@LayoutId(R.layout.frg_my_decoration_common)
public class CarListFragment extends BaseBindingFragment<MyDecorationCommonBinding> {

    private CarListViewModel viewModel;
    private MyCarAdapter adapter;
    private boolean firstLoad = true;
    /**
     * Host that decides, through takeFirstVisit, whether becoming visible should start a load; it
     * is null when the fragment is not built by newInstance, and then that load never runs.
     */
    private DecorationHost host;

    /**
     * The host is handed over through a field rather than arguments, so it is set only on
     * instances created here.
     */
    public static CarListFragment newInstance(DecorationHost host) {
        CarListFragment fragment = new CarListFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public void initiate() {
        viewModel = new CarListViewModel();
        mBinding.setViewModel(viewModel);
        adapter = new MyCarAdapter(R.layout.item_car_garage_normal, 3);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onCarChildClick(adapter, view, position));
        mBinding.swipeRefresh.setOnRefreshListener(() -> refreshFromSwipe());
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadCars();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (firstLoad && getUserVisibleHint()) {
            firstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // takeFirstVisit clears the host's flag, so with MyDecorationActivity as host this load
        // runs for the first visible call only.
        if (isVisibleToUser && host != null && host.takeFirstVisit()) {
            loadCars();
        }
    }

    private void loadCars() {
        // setUserVisibleHint can arrive before initiate has built the view model; in that case
        // nothing is loaded.
        if (viewModel == null) {
            return;
        }
        // doAfterTerminate runs onCarsLoaded after success and after error alike, so the empty
        // check and clean-up follow every load; bindToLifecycle ties the request to the fragment's
        // lifecycle.
        viewModel.loadData(false).compose(bindToLifecycle()).doAfterTerminate(() -> onCarsLoaded()).subscribe();
    }

    private void onCarsLoaded() throws Exception {
        // The empty check runs before the zero-id removal, so a list whose only entry has id 0
        // does not get the hint.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            showNoData(R.drawable.icon_common_failure, "亲爱的用户，你还没有座驾哦!");
        }
        //座驾资源有一条是空纪录，需要移除掉
        List<CarInfo> infos = adapter.getData();
        for (CarInfo info : infos) {
            if (info.getCarId() == 0) {
                // The break right after remove stops the for-each before its iterator advances
                // over the changed list, so only the first zero-id entry is dropped.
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
            BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_middle_iv, drawable, hintText);
            fragment.setRetryListener(getLoadListener());
            getChildFragmentManager().beginTransaction().replace(statusLayout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    private void refreshFromSwipe() {
        loadCars();
    }

    /**
     * Only the tv_used child reacts, and the item is read from the field adapter, not from the
     * listener's parameter.
     */
    private void onCarChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_used) {
            driveCar(this.adapter.getItem(position));
        }
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @SuppressLint("CheckResult")
    private void driveCar(CarInfo info) {
        // Tapping the car already in use sends 0 instead of its id. For example, car 7 in use
        // gives carId 0, while car 5 not in use gives carId 5.
        final int carId = info.isUsing() ? 0 : info.getCarId();
        getDialogManager().showProgressDialog(mContext);
        // The progress dialog opened above is dismissed in onDriveResult, which gets either a
        // result or a throwable.
        CarModel.get().driveThisCar(carId).subscribe((serviceResult, throwable) -> {
            onDriveResult(carId, serviceResult, throwable);
        });
    }

    private void onDriveResult(int carId, ServiceResult result, Throwable throwable) throws Exception {
        getDialogManager().dismissDialog();
        // Only a non-null, successful result changes the list; the cached login user info is
        // refreshed before the flags are rewritten.
        if ((result != null && result.isSuccess())) {
            UserModel.get().onlyUpdateLoginUserInfoCache();
            List<CarInfo> carInfos = adapter.getData();
            // Only the item whose id equals carId is set to using. With carId 5, car 5 becomes 1
            // and all others become 0. With carId 0, no remaining item matches once the zero-id
            // entry has been removed, so every car shows as unused.
            for (CarInfo info : carInfos) {
                if (carId == info.getCarId()) {
                    info.setUsing(1);
                } else {
                    info.setUsing(0);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (result != null && !result.isSuccess()) {
                ToastUtils.show("驾驶失败: 网络异常！");
            } else if (throwable != null) {
                ToastUtils.show("驾驶失败: 网络异常！");
            } else {
                ToastUtils.show("驾驶失败: 网络异常！");
            }
        }
    }
}
