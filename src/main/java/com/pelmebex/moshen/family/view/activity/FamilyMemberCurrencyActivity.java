/*
 * Shows a member's family-currency bills in a paged list with a year-month picker, acting as the
 * BillView for FamilyMemberCurrencyPresenter. requestTime, a millisecond timestamp kept as text,
 * is sent with every request along with targetId. A refresh resets it to now, a picked date
 * replaces it, and loading more reuses it for later pages. The presenter answers through showBills
 * or showError, and the page number it passes decides whether the list is replaced or only
 * finishes loading more.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.pelmebex.core.family.bean.VMBillItemInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.family.presenter.FamilyMemberCurrencyPresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyCurrencyBillAdapter;
import com.pelmebex.moshen.family.contract.BillView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@PresenterClass(FamilyMemberCurrencyPresenter.class)
public class FamilyMemberCurrencyActivity extends BaseMvpActivity<BillView, FamilyMemberCurrencyPresenter> implements BillView,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnDateSetListener {
    private FamilyCurrencyBillAdapter billAdapter;
    private RecyclerView billRecycler;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Kept as a builder; a new dialog is built from it on each date click.
     */
    protected TimePickerDialog.Builder timePicker;

    /**
     * Set to now in onCreate and on every pull, or to the picked date in onDateSet; page loads
     * after the first reuse it unchanged.
     */
    private String requestTime;
    /**
     * Falls back to 0 when the extra is missing; always sent to the presenter as text.
     */
    private long targetId;

    /**
     * The id is passed under KEY_EXTRA_1, the same key onCreate reads back.
     */
    public static void start(Context context, long targetId){
        Intent intent = new Intent(context, FamilyMemberCurrencyActivity.class);
        intent.putExtra("KEY_EXTRA_1", targetId);
        context.startActivity(intent);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Restarts from the first page for the picked month without turning on the spinner, so
        // showError treats a failure here as a failed page load.
        requestTime = String.valueOf(millseconds);
        getMvpPresenter().refresh(requestTime, String.valueOf(targetId));
    }

    @Override
    public void showError(String message) {
        toast(message);
        // Works out which request failed from the spinner: if it is showing, the refresh failed,
        // otherwise the load-more footer is marked as failed.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        } else {
            billAdapter.loadMoreFail();
        }
    }

    @Override
    public void showBills(List<VMBillItemInfo> items, int newPageNo, int rsNum) {
        // Page 1 replaces the rows and stops the spinner. A later page does not hand its items to
        // the adapter: with rsNum above 0 it finishes load-more and redraws, and with 0 (for
        // example on page 3) it ends paging and hides the end footer.
        if (newPageNo == 1){
            refreshLayout.setRefreshing(false);
            billAdapter.setNewData(items);
        }else {
            if (rsNum > 0){
                billAdapter.loadMoreComplete();
                billAdapter.notifyDataSetChanged();
            }else {
                billAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void showEmptyBills() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built, so every request below sees the right member.
        targetId = getIntent().getLongExtra("KEY_EXTRA_1", 0);
        setContentView(R.layout.activity_family_member_currency);
        initTitleBar(getString(R.string.family_currency));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        billRecycler = (RecyclerView) findViewById(R.id.rv_family_currency);
        billRecycler.setItemAnimator(null);
        // Uses a layout manager that supports sticky headers in the vertical list.
        billRecycler.setLayoutManager(new StickyHeadersLinearLayoutManager<>(this, OrientationHelper.VERTICAL, false));
        billAdapter = new FamilyCurrencyBillAdapter(this, null);
        billAdapter.setEnableLoadMore(true);
        billAdapter.setOnLoadMoreListener(this, billRecycler);
        billAdapter.setDateClickListener(new FamilyCurrencyBillAdapter.DateClickListener() {
            @Override
            public void onDateClick() {
                // Only runs after onCreate has finished, so by then timePicker has been set a few
                // lines further down.
                timePicker.build().show(getSupportFragmentManager(), "year_month");
            }
        });
        billRecycler.setAdapter(billAdapter);
        // Year and month only, with this activity as the callback, so a chosen date arrives in
        // onDateSet as milliseconds.
        timePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setTitleStringId("日期选择")
                .setThemeColor(getResources().getColor(R.color.line_background))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(this);
        // The first load, started by onResume, uses the current time.
        requestTime = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the same requestTime as the first page so later pages follow the same date.
        getMvpPresenter().loadNextPage(requestTime, String.valueOf(targetId));
    }

    @Override
    public void onRefresh() {
        // A pull always goes back to the current time, dropping any picked month.
        requestTime = String.valueOf(System.currentTimeMillis());
        getMvpPresenter().refresh(requestTime, String.valueOf(targetId));
    }

    @Override
    protected void onResume() {
        // Loads only while the presenter holds no bills, so returning to the screen keeps the
        // list; the spinner is set by hand because setRefreshing does not call onRefresh.
        if (CollectionUtils.isEmpty(getMvpPresenter().getBillItems())) {
            super.onResume();
            refreshLayout.setRefreshing(true);
            getMvpPresenter().refresh(requestTime, String.valueOf(targetId));
        } else {
            super.onResume();
        }
    }
}
