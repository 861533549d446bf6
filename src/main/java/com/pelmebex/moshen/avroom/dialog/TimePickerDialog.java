/*
 * Lets the user pick a duration as minutes and seconds on two wheels and reports the total in
 * seconds. The minute wheel runs from 0 to 30. Each minute change swaps the second wheel's list:
 * only 30 for minute 0, only 0 for minute 30, otherwise 0 or 30. This yields 0:30 to 30:00 in
 * 30-second steps. The minute and second fields track the wheels, and OK sends minute * 60 +
 * second.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;
import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.dialog.BaseDialog2;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TimePickerDialog extends BaseDialog2 implements View.OnClickListener {


    private TextView cancelView;
    private TextView okView;
    private WheelView minuteWheel;
    private WheelView secondWheel;
    private NumericWheelAdapter minuteAdapter;
    private SecondWheelAdapter secondAdapter;
    Context context;
    private OnTimeSelectedListener listener;
    /**
     * These defaults match the starting wheels, minute index 0 and second list [30]. Pressing OK
     * without scrolling therefore yields 30.
     */
    private int minute = 0;
    private int second = 30;

    public TimePickerDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        // Pins the window to the bottom at full width and content height before the view is set.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(lp);
        }
    }


    /**
     * newValue is the wheel index; since the minute adapter starts at 0, the index equals the
     * minute. The second wheel goes back to index 0 and second takes that entry, because the old
     * index may lie past the end of the new list.
     */
    private void onMinuteScrolled(WheelView wheel, int oldValue, int newValue) {
        this.minute = newValue;
        if (minute == 0) {
            secondAdapter.setValues(Collections.singletonList(30));
            secondWheel.setCurrentItem(0, false);
            this.second = 30;
        } else if (minute == 30) {
            secondAdapter.setValues(Collections.singletonList(0));
            secondWheel.setCurrentItem(0, false);
            this.second = 0;
        } else {
            secondAdapter.setValues(Arrays.asList(0, 30));
            secondWheel.setCurrentItem(0, false);
            this.second = 0;

        }
    }


    private void onSecondScrolled(WheelView wheel, int oldValue, int newValue) {
        // Turns the wheel index into seconds through the current list. For example, index 1 in [0,
        // 30] gives 30.
        this.second = secondAdapter.values.get(newValue);
    }


    public void setOnTimeSelectListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == cancelView.getId()) {
            dismiss();
        } else if (id == okView.getId()) {
            dismiss();
            Logger.e("当前选择时间 " + minute + "分钟" + second + "秒");
            if (listener != null) {
                // For example, 5 minutes and 30 seconds give 330, and 30:00 gives 1800.
                listener.onTimeSelected(minute * 60 + second);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog do not close it, so only the cancel and OK buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_pk_pick_time);
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
        minuteWheel = findViewById(R.id.wv_minute);
        secondWheel = findViewById(R.id.wv_second);
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);


        PickerConfig minuteConfig = new PickerConfig();
        minuteConfig.mWheelTVNormalColor = getContext().getResources().getColor(R.color.color_999999);
        minuteConfig.mWheelTVSelectorColor = getContext().getResources().getColor(R.color.black);
        minuteConfig.mWheelTVSize = 16;
        minuteConfig.cyclic = true;
        minuteConfig.mThemeColor = getContext().getResources().getColor(R.color.color_FFFFFF);
        // Shows two-digit values from 0 to 30 with a unit suffix. The cyclic config below lets the
        // wheel wrap around.
        minuteAdapter = new NumericWheelAdapter(getContext(), 0, 30, "%02d", "分钟");
        minuteAdapter.setConfig(minuteConfig);
        minuteWheel.setConfig(minuteConfig);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minute, false);
        minuteWheel.setCyclic(minuteConfig.cyclic);
        minuteWheel.addChangingListener((wheel, oldValue, newValue) -> {
            onMinuteScrolled(wheel, oldValue, newValue);
        });


        PickerConfig secondConfig = new PickerConfig();
        secondConfig.mWheelTVNormalColor = getContext().getResources().getColor(R.color.color_999999);
        secondConfig.mWheelTVSelectorColor = getContext().getResources().getColor(R.color.black);
        secondConfig.mWheelTVSize = 16;
        secondConfig.cyclic = false;
        secondConfig.mThemeColor = getContext().getResources().getColor(R.color.color_FFFFFF);
        secondAdapter = new SecondWheelAdapter(getContext());
        // Starts with [30] to match minute 0, the minute wheel's starting item.
        secondAdapter.setValues(Collections.singletonList(30));
        secondAdapter.setConfig(secondConfig);
        secondWheel.setConfig(secondConfig);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(0, false);
        secondWheel.setCyclic(false);
        secondWheel.addChangingListener((wheel, oldValue, newValue) -> {
            onSecondScrolled(wheel, oldValue, newValue);
        });



    }


    public interface OnTimeSelectedListener {
        void onTimeSelected(long time);
    }

    private class SecondWheelAdapter extends AbstractWheelTextAdapter {

        List<Integer> values = new ArrayList<>();

        protected SecondWheelAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemsCount() {
            return values.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Formats as two digits plus the unit, so 0 becomes 00秒.
            return String.format("%02d", values.get(index)) + "秒";
        }

        /**
         * Replaces the list and fires both the change and invalidate events so the wheel redraws
         * with the new item count. Callers set the current item afterwards.
         */
        public void setValues(List<Integer> values) {
            this.values = values;
            notifyDataChangedEvent();
            notifyDataInvalidatedEvent();
        }

    }


}
