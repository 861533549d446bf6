/*
 * Shared base for the bill list screens: it finds the date row, list and refresh layout, and holds
 * the query state (page, currentTime) that subclasses pass to their presenters in loadData.
 * Picking a date, tapping the today button or pulling to refresh resets page to 1 and calls
 * loadData. The first two also show the loading state and rewrite the date label. initiate builds
 * the date picker, so a subclass that overrides it must call super.
 */
package com.pelmebex.moshen.bills.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.pelmebex.core.bills.bean.BillItemEntity;
import com.pelmebex.core.radish.RadishModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.MvpPresenter;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBillFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseMvpFragment<V, P> implements View.OnClickListener,
        OnDateSetListener {
    private TextView dateText;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    private ImageView todaySelectView;
    private ImageView dateSelectorView;
    protected TimePickerDialog.Builder datePicker;
    private View dateLayout;
    /**
     * Last date written to the label; the subclasses shown here query with currentTime, not this
     * field.
     */
    protected long selectedTime;
    /**
     * One-based page index; every reset path sets it back to 1, and subclasses increment it for
     * load-more.
     */
    protected int page = 1;
    /**
     * Day used for the query, starting at the moment the fragment instance is created.
     */
    protected long currentTime = System.currentTimeMillis();
    /**
     * Backing list that subclasses hand to their adapters, clear on page 1 and append to.
     */
    protected List<BillItemEntity> items = new ArrayList<>();

    public abstract void loadData();

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        currentTime = millSeconds;
        updateDateText(millSeconds);
        // Resetting paging makes the new date's results replace the list rather than append to it.
        page = 1;
        showLoading();
        loadData();
    }

    protected void initDatePicker() {
        // Shows today before any pick; this writes to dateText, which onFindViews assigns.
        updateDateText(System.currentTimeMillis());
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("日期选择")
                .setThemeColor(getResources().getColor(R.color.line_background))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(this);
    }

    @Override
    public void initiate() {
        initDatePicker();
    }

    protected void updateDateText(long time) {
        this.selectedTime = time;
        dateText.setText(TimeUtils.format(time, "yyyy-MM-dd"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selector_date:
                // A fresh dialog is built from the stored builder on every tap.
                datePicker.build().show(getChildFragmentManager(), "year_month_day");
                break;
            case R.id.iv_today_select:
                // Same reset as onDateSet, but back to the current moment.
                page = 1;
                currentTime = System.currentTimeMillis();
                updateDateText(currentTime);
                showLoading();
                loadData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (datePicker != null) {
            // Drops the builder's callback so it no longer refers to this destroyed fragment.
            datePicker.setCallBack(null);
            datePicker = null;
        }
    }

    @Override
    public void onFindViews() {
        dateText = mView.findViewById(R.id.tv_date);
        recyclerView = mView.findViewById(R.id.recyclerView);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        todaySelectView = mView.findViewById(R.id.iv_today_select);
        dateSelectorView = mView.findViewById(R.id.tv_selector_date);
        dateLayout = mView.findViewById(R.id.rly_date);
    }

    @Override
    public void onSetListener() {
        todaySelectView.setOnClickListener(this);
        dateSelectorView.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps currentTime, so it reloads page 1 of the same day; the
                // wallet update's result is not observed here.
                page = 1;
                //刷新钱包
                RadishModel.get().updateRadishWallet().subscribe();
                loadData();
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_gift_income;
    }


    protected void setDateBackground(int color) {
        // Guards calls made before onFindViews has found the date row.
        if (dateLayout != null) {
            dateLayout.setBackgroundColor(color);
        }
    }
}
