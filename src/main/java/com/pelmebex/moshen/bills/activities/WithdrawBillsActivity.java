/*
 * Hosts the withdrawal records by adding one BillWithdrawFragment and drives it through EventBus
 * rather than direct calls. A chosen time per tab index is kept in timeByTab. Picking today or a
 * date stores it for the current tab, shows it in dateText, and posts a TimedCounter with that
 * time and tab. The go-to-top button posts a CounterValue with the tab. The title bar offers back
 * and a recharge shortcut, and onDestroy detaches the date picker's callback.
 */
package com.pelmebex.moshen.bills.activities;

import android.content.Intent;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.bills.fragment.BillWithdrawFragment;
import com.pelmebex.moshen.bills.model.CounterValue;
import com.pelmebex.moshen.bills.model.TimedCounter;
import com.pelmebex.moshen.binding.ActivityWithdrawBillsBinding;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <p> 提现流水</p>
 */
@LayoutId(R.layout.activity_withdraw_bills)
public class WithdrawBillsActivity extends BaseBindingActivity<ActivityWithdrawBillsBinding> implements
        View.OnClickListener, OnDateSetListener {
    private TitleBar titleBar;
    private FrameLayout fragmentContainer;
    private TextView dateText;
    private ImageView todayButton;
    private ImageView dateSelectorButton;
    private ImageView goToTopButton;

    private TimePickerDialog.Builder datePicker;
    /**
     * Tab key for timeByTab and for both posted events; it defaults to 0.
     */
    private int tabIndex;

    /**
     * Initialised when the activity object is created, so both tabs start at the moment the screen
     * opens.
     */
    private long selectedTime = System.currentTimeMillis();
    /**
     * One chosen time per tab index. Keys 0 and 1 are seeded in initData; any key never put here
     * reads back as 0.
     */
    private SparseLongArray timeByTab = new SparseLongArray(2);

    @Override
    protected void init() {
        // initViews must run first: initData calls updateDateText on dateText, and
        // bindClickListeners attaches to the buttons found there.
        initViews();
        initData();
        bindClickListeners();
    }

    private void initData(){
        initTitleBar(getString(R.string.bill_withdraw));

        BillWithdrawFragment fragment = new BillWithdrawFragment();
        // Added once under its class name as tag; commit schedules the transaction rather than
        // running it immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,
                fragment, BillWithdrawFragment.class.getName()).commit();

        timeByTab.put(0, selectedTime);
        timeByTab.put(1, selectedTime);

        updateDateText();

        // 时间选择器
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("日期选择")
                .setThemeColor(getResources().getColor(R.color.line_background))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.black))
                .setCallBack(this);
    }

    private void initViews(){
        // 内容切换容器
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);

        // 日期
        dateText = (TextView) findViewById(R.id.tv_date);

        // 今日
        todayButton = (ImageView) findViewById(R.id.iv_today_select);

        // 日期选择
        dateSelectorButton = (ImageView) findViewById(R.id.tv_selector_date);

        // 到顶部
        goToTopButton = (ImageView) findViewById(R.id.iv_goto_top);
    }

    @Override
    public void initTitleBar(String title) {
        titleBar = mBinding.titleBar;

        if (null != titleBar) {
            titleBar.setTitle(title);
            titleBar.setImmersive(false);
            titleBar.setTitleColor(getResources().getColor(R.color.back_font));
            titleBar.setLeftImageResource(R.drawable.icon_user_back_black);
            titleBar.setLeftClickListener(view -> onBackClicked(view));
        }
        titleBar.setActionTextColor(getResources().getColor(R.color.text_tertiary));
        // The explicit WithdrawBillsActivity.this is needed below because inside the anonymous
        // action, this is the action.
        TitleBar.TextAction configAction = new TitleBar.TextAction("充值") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(WithdrawBillsActivity.this, ChargeActivity.class));
            }
        };
        titleBar.addAction(configAction);

    }

    private void onBackClicked(View view) {
        finish();
    }

    private void updateDateText() {
        // Formats the current tab's stored time as year-month-day.
        dateText.setText(TimeUtils.format(timeByTab.get(tabIndex), "yyyy-MM-dd"));
    }

    private void bindClickListeners() {
        dateSelectorButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        goToTopButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_today_select:
                // Resets only the current tab to now; any other tab keeps its date.
                selectedTime = System.currentTimeMillis();
                timeByTab.put(tabIndex, selectedTime);
                updateDateText();
                // Subscribers receive the new time together with the tab it belongs to.
                EventBus.getDefault().post(new TimedCounter(selectedTime, tabIndex));
                break;
            case R.id.tv_selector_date:
                datePicker.build()
                        .show(
                                getSupportFragmentManager(),
                                "year_month_day"
                        );
                break;
            case R.id.iv_goto_top:
                // Scrolling is requested by event rather than done here, since this screen holds
                // no list of its own.
                EventBus.getDefault().post(new CounterValue(tabIndex));
                break;
        }
    }


    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Same steps as the today button, but with the time the picker returns.
        selectedTime = millseconds;
        timeByTab.put(tabIndex, selectedTime);
        updateDateText();
        EventBus.getDefault().post(new TimedCounter(selectedTime, tabIndex));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback drops the builder's reference to this activity. The null check
        // covers a destroy that happens before initData created the builder.
        if (datePicker != null) {
            datePicker.setCallBack(null);
            datePicker = null;
        }
    }
}
