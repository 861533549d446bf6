/*
 * Shared base for the date-filtered, paged bill lists. It binds the common date bar, swipe-refresh
 * and list views, holds the paging state, and leaves loadData to each subclass. Every reload path
 * (retry, date pick, today button, swipe) resets page to 1 before calling loadData. That lets
 * subclasses treat page 1 as "replace the rows" and higher pages as "append". Subclasses extend
 * bindViews and initData after calling super. They report failures through onRequestFailed, which
 * uses page to choose between a full-screen error and a load-more failure.
 */
package com.pelmebex.moshen.bills.activities;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.bills.adapter.BillBaseAdapter;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BillBaseActivity<T extends ViewDataBinding> extends BaseBindingActivity<T> implements OnDateSetListener, View.OnClickListener {
    /**
     * Set to this in init before initData runs, because the date picker builder registers it as
     * its callback.
     */
    protected BillBaseActivity activity;
    private ImageView todaySelect;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    private TextView dateText;
    private ImageView dateSelector;
    protected BillBaseAdapter billAdapter;
    protected com.jzxiang.pickerview.TimePickerDialog.Builder datePicker;
    /**
     * 1-based page of the request in flight or last made; subclass load-more listeners increment
     * it and onRequestFailed steps it back.
     */
    protected int page = 1;
    /**
     * Day sent with every request; it starts at now and changes only through the picker or the
     * today button.
     */
    protected long selectedTime = System.currentTimeMillis();
    /**
     * Rows behind the list; subclasses clear it on page 1 and hand it to their adapter as its
     * data.
     */
    protected List<BillItemEntity> billItems = new ArrayList<>();

    //重试
    private void retryLoad(View view) {
        page = 1;
        showLoading();
        loadData();
    }

    //时间选择器选择时间
    @Override
    public void onDateSet(com.jzxiang.pickerview.TimePickerDialog timePickerView, long millseconds) {
        selectedTime = millseconds;
        updateDateText(selectedTime);
        page = 1;
        showLoading();
        loadData();
    }

    //加载列表数据
    protected abstract void loadData();

    @Override
    public View.OnClickListener getLoadListener() {
        // Retry from an error or no-data page restarts at page 1 behind the loading view.
        return this::retryLoad;

    }

    @Override
    protected void init() {
        // Order matters: views must be bound before initData, since updateDateText and subclass
        // adapters use them, and listeners are attached last.
        activity = this;
        bindViews();
        initData();
        bindListeners();
    }

    protected void initData() {
        updateDateText(System.currentTimeMillis());
        // Only the builder is kept; each tap on the date selector builds and shows a new dialog
        // from it.
        datePicker = new com.jzxiang.pickerview.TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("日期选择")
                .setThemeColor(getResources().getColor(R.color.line_background))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color)).setWheelItemTextSelectorColor(getResources().getColor
                        (R.color.black))
                .setCallBack(activity);

    }

    //点击操作
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selector_date://选择时间
                datePicker.build().show(getSupportFragmentManager(), "year_month_day");
                break;
            case R.id.iv_today_select://查看今天
                // Same reset as a date pick, but using the current time.
                page = 1;
                selectedTime = System.currentTimeMillis();
                updateDateText(selectedTime);
                showLoading();
                loadData();
                break;
        }
    }

    //销毁页面
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (datePicker != null) {
            // Clearing the callback drops the builder's reference to this activity once it is
            // destroyed.
            datePicker.setCallBack(null);
            datePicker = null;
        }

    }

    //数据请求失败
    public void onRequestFailed(String error) {
        // On page 1 there is no list yet, so the whole screen shows the error. On later pages only
        // the load-more footer shows failure, rows already loaded stay, and the page steps back so
        // the next scroll asks for it again.
        if (page == 1) {
            showNetworkErr();
        } else {
            page--;
            billAdapter.loadMoreFail();
        }

    }

    //显示网络错误
    @Override
    public void showNetworkErr() {
        // Stops the swipe spinner so a failed pull-to-refresh does not keep spinning under the
        // error view.
        refreshLayout.setRefreshing(false);
        super.showNetworkErr();
    }

    //显示无数据状态,设置提示语
    @Override
    public void showNoData(CharSequence string) {
        showNoData(R.drawable.icon_common_failure, string);

    }

    //绑定组件
    protected void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        dateText = (TextView) findViewById(R.id.tv_date);
        todaySelect = (ImageView) findViewById(R.id.iv_today_select);
        dateSelector = (ImageView) findViewById(R.id.tv_selector_date);
    }

    //更新时间
    protected void updateDateText(long time) {
        dateText.setText(TimeUtils.format(time, "yyyy-MM-dd"));
    }

    //绑定组件事件
    protected void bindListeners() {
        todaySelect.setOnClickListener(this);
        dateSelector.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No showLoading here because the swipe spinner already shows progress; the
                // subclass result handler stops it.
                page = 1;
                loadData();
            }
        });
    }

    //显示无数据状态和提示语
    @SuppressLint("ResourceType")
    @Override
    public void showNoData(int resId, CharSequence message) {
        // Skips the fragment transaction when the activity is no longer usable.
        if (!checkActivityValid()) {
            return;
        }
        View statusView = findViewById(R.id.status_layout);
        // Only a layout with a status container that has a real id gets the no-data fragment;
        // otherwise nothing is shown.
        if (statusView != null && statusView.getId() > 0) {
            BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, resId,
                    message);
            // The no-data page's retry runs retryLoad, which reloads page 1.
            fragment.setRetryListener(getLoadListener());
            // The replace is committed allowing state loss, so it still runs after state has been
            // saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(statusView.getId(), fragment, "STATUS_TAG")
                    .commitAllowingStateLoss();
        }
    }
}
