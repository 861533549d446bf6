/*
 * Bottom-anchored dialog fragment that lets the user pick a date on wheels and reports it through
 * DatePickerListener. In the default mode, each wheel change recomputes the Monday-to-Sunday week
 * holding the chosen day and shows its first and last dates. In range mode, the two labels act as
 * a toggle, and the wheel writes into startMillis or endMillis, whichever label is selected.
 * DatePickerBuilder gathers settings and newInstance stores them in fields and the arguments
 * Bundle. onCreate restores from that Bundle when the fields are empty, createView builds the
 * wheels, and confirm validates and delivers the result.
 */
package com.pelmebex.moshen.hall.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.data.WheelCalendar;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.TimeUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment implements View.OnClickListener {

    private long initMillis;
    /**
     * Full wheel selection including hour and minute, with seconds and milliseconds zero, passed
     * as the listener's first argument in both modes.
     */
    private long resultMillis;
    /**
     * Week-mode bounds as yyyy-MM-dd text, written by updateDisplayedDates. Range mode does not
     * read them.
     */
    private String startDateText;
    private String endDateText;
    private boolean lastDaySelected;
    private boolean yearMonthOnly;
    PickerConfig pickerConfig;
    private WheelDatePicker wheelPicker;
    private DatePickerListener callback;
    RelativeLayout weekGroupLayout;
    TextView firstDayView;
    TextView lastDayView;
    private boolean rangeMode;
    /**
     * Range-mode bounds. The builder's start value is overwritten by the opening wheel date in
     * createView, because the first label starts selected.
     */
    private long startMillis;
    private long endMillis;
    /**
     * Placeholder shown on the end label while no end date has been chosen; confirm compares the
     * label text with it to detect that case.
     */
    private final String lastDayLabel = "结束日期";

    /**
     * Settings left unset stay 0 or false. An initMillis of 0 falls back to the current time in
     * createView.
     */
    public static class DatePickerBuilder {
        PickerConfig pickerConfig = new PickerConfig();
        long initMillis;
        boolean lastDaySelected;
        boolean yearMonthOnly;
        boolean rangeMode;
        private long startMillis;
        private long endMillis;

        public DatePickerDialog build() {
            return DatePickerDialog.newInstance(pickerConfig, initMillis, lastDaySelected, yearMonthOnly, rangeMode, startMillis, endMillis);
        }

        /**
         * Also seeds mCurrentCalendar, which sets the date the wheels open on.
         */
        public DatePickerBuilder setInitMillis(long millis) {
            this.initMillis = millis;
            pickerConfig.mCurrentCalendar = new WheelCalendar(millis);
            return this;
        }

        public DatePickerBuilder setStartMillis(long millis) {
            this.startMillis = millis;
            return this;
        }

        public DatePickerBuilder setEndMillis(long millis) {
            this.endMillis = millis;
            return this;
        }

        public DatePickerBuilder setRangeMode(boolean enabled) {
            this.rangeMode = enabled;
            return this;
        }

        public DatePickerBuilder setYearMonthOnly(boolean enabled) {
            this.yearMonthOnly = enabled;
            return this;
        }

        public DatePickerBuilder setTextColor(int color) {
            pickerConfig.mThemeColor = color;
            return this;
        }

        public DatePickerBuilder setTitle(String str) {
            pickerConfig.mTitleString = str;
            return this;
        }

        public DatePickerBuilder setPickerType(Type type) {
            pickerConfig.mType = type;
            return this;
        }

        public DatePickerBuilder setWheelItemTextNormalColor(int color) {
            pickerConfig.mWheelTVNormalColor = color;
            return this;
        }

        public DatePickerBuilder setWheelItemTextSelectorColor(int color) {
            pickerConfig.mWheelTVSelectorColor = color;
            return this;
        }

        public DatePickerBuilder setLastDaySelected(boolean selected) {
            lastDaySelected = selected;
            return this;
        }
    }

    /**
     * Shared by newInstance and by the Bundle restore in onCreate, so both paths set the same
     * fields.
     */
    private void setParams(PickerConfig pickerConfig, long initMillis,
                           boolean lastDaySelected, boolean yearMonthOnly,
                           boolean rangeMode, long startMillis, long endMillis) {
        this.pickerConfig = pickerConfig;
        this.initMillis = initMillis;
        this.lastDaySelected = lastDaySelected;
        this.yearMonthOnly = yearMonthOnly;
        this.rangeMode = rangeMode;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /**
     * Parameters live in fields and are also copied into the arguments Bundle, so a recreated
     * dialog can rebuild them.
     */
    private static DatePickerDialog newInstance(PickerConfig pickerConfig,
                                                 long initMillis, boolean lastDaySelected,
                                                 boolean yearMonthOnly, boolean rangeMode,
                                                 long startMillis, long endMillis) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setParams(pickerConfig, initMillis, lastDaySelected, yearMonthOnly, rangeMode, startMillis, endMillis);
        // These keys must match the ones onCreate reads back. The cancel and confirm texts and the
        // listener are not stored.
        Bundle args = new Bundle();
        args.putSerializable("type", pickerConfig.mType);
        args.putInt("themeColor", pickerConfig.mThemeColor);
        args.putString("title", pickerConfig.mTitleString);
        args.putInt("normalColor", pickerConfig.mWheelTVNormalColor);
        args.putInt("selectorColor", pickerConfig.mWheelTVSelectorColor);
        args.putLong("initMillis", initMillis);
        args.putBoolean("lastDaySelected", lastDaySelected);
        args.putBoolean("yearMonthOnly", yearMonthOnly);
        args.putBoolean("rangeMode", rangeMode);
        args.putLong("startMillis", startMillis);
        args.putLong("endMillis", endMillis);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * cal.clear() zeroes seconds, milliseconds and any unset field. The wheel's months are 1-based
     * and Calendar's 0-based, so wheel month 3 becomes index 2, March.
     */
    void confirm() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, wheelPicker.getYear());
        cal.set(Calendar.MONTH, wheelPicker.getMonth() - 1);
        cal.set(Calendar.DAY_OF_MONTH, wheelPicker.getDay());
        cal.set(Calendar.HOUR_OF_DAY, wheelPicker.getHour());
        cal.set(Calendar.MINUTE, wheelPicker.getMinute());
        this.resultMillis = cal.getTimeInMillis();

        if (callback != null) {
            // Both checks return before dismiss, so the dialog stays open with the toast shown.
            if (rangeMode) {
                // With the end label still showing the placeholder, the range collapses to the
                // start day alone.
                if (lastDayLabel.equals(lastDayView.getText().toString())) {
                    endMillis = startMillis;
                }
                if (startMillis > endMillis) {
                    ToastUtils.show("结束日期不得早于开始日期");
                    return;
                }
                // The limit is 180 days, 15,552,000,000 ms. The L keeps the product in long, since
                // it exceeds int's 2,147,483,647. Example: first January to first July of a
                // non-leap year spans 181 days, so it is rejected.
                if (endMillis - startMillis > 180L * 24 * 60 * 60 * 1000) {
                    ToastUtils.show("开始日期和结束日期相差不得超过6个月");
                    return;
                }
                // Bounds go out as yyyy-MM-dd strings, while resultMillis is whichever bound the
                // wheel was last editing.
                callback.onDatesSelected(resultMillis, TimeUtils.format(startMillis, "yyyy-MM-dd"),
                        TimeUtils.format(endMillis, "yyyy-MM-dd"));
            } else {
                callback.onDatesSelected(resultMillis, startDateText, endDateText);
            }
        }
        // Reached with a null callback too, so the dialog then just closes.
        dismiss();
    }

    public void setCallback(DatePickerListener callback) {
        this.callback = callback;
    }

    /**
     * Order matters here. The week labels must exist before updateDisplayedDates writes them, and
     * yearMonthOnly must change mType before WheelDatePicker is built, because its bindViews hides
     * wheels by type.
     */
    View createView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_custom_time_picker, null);
        Context context = dialogView.getContext();
        TextView btnCancel = dialogView.findViewById(R.id.tv_cancel);
        btnCancel.setOnClickListener(this);
        btnCancel.setTextColor(context.getResources().getColor(R.color.color_999999));

        TextView btnSure = dialogView.findViewById(R.id.tv_sure);
        btnSure.setOnClickListener(this);
        btnSure.setTextColor(context.getResources().getColor(R.color.app_248cfe));

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        View toolbar = dialogView.findViewById(R.id.toolbar);

        weekGroupLayout = dialogView.findViewById(R.id.rl_week_group);
        firstDayView = dialogView.findViewById(R.id.tv_week_first_day);
        lastDayView = dialogView.findViewById(R.id.tv_week_last_day);
        // The first label starts selected, so in range mode the wheel edits the start date until
        // the end label is tapped.
        firstDayView.setSelected(true);
        lastDayView.setSelected(lastDaySelected);
        weekGroupLayout.setVisibility(lastDaySelected || rangeMode ? View.VISIBLE : View.GONE);

        // The end label shows a date only when the builder gave different bounds; equal bounds,
        // including both 0, show the placeholder.
        if (rangeMode) {
            if (startMillis != endMillis) {
                lastDayView.setText(TimeUtils.format(endMillis, "yyyy-MM-dd"));
            } else {
                lastDayView.setText(lastDayLabel);
            }
            firstDayView.setOnClickListener(v -> selectFirstDay(v));
            lastDayView.setOnClickListener(v -> selectLastDay(v));
        }

        tvTitle.setText(pickerConfig.mTitleString);
        tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
        btnCancel.setText(pickerConfig.mCancelString);
        btnSure.setText(pickerConfig.mSureString);
        if (yearMonthOnly) {
            pickerConfig.mType = Type.YEAR_MONTH;
        }
        toolbar.setBackgroundColor(context.getResources().getColor(R.color.white));

        wheelPicker = new WheelDatePicker(dialogView, pickerConfig);
        Calendar cal = Calendar.getInstance();
        // Zero or negative falls back to the current time.
        if (initMillis <= 0) {
            initMillis = System.currentTimeMillis();
        }
        cal.setTimeInMillis(initMillis);
        // Initial fill: the week texts, or in range mode startMillis.
        updateDisplayedDates(cal);
        Calendar helperCal = Calendar.getInstance();
        // helperCal is reused for every change, and applyWheelDate sets only year, month and day.
        // Hour, minute and seconds therefore stay at the moment helperCal was created, and range
        // bounds carry that time of day.
        wheelPicker.setChangeListener(() -> applyWheelDate(helperCal));

        return dialogView;
    }

    /**
     * In week mode, DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Sunday steps back 6 days; any
     * other day steps back dayOfWeek-2 days. Example: Wednesday (4) goes back 2 days to Monday,
     * and Monday (2) goes back 0. Adding 6 days gives the Sunday ending the week. Only the
     * formatted dates are shown, so the time of day does not matter.
     */
    private void updateDisplayedDates(Calendar cal) {
        if (rangeMode) {
            if (firstDayView.isSelected()) {
                startMillis = cal.getTimeInMillis();
                firstDayView.setText(TimeUtils.format(startMillis, "yyyy-MM-dd"));
            } else {
                endMillis = cal.getTimeInMillis();
                lastDayView.setText(TimeUtils.format(endMillis, "yyyy-MM-dd"));
            }
        } else {
            // Show the Monday-to-Sunday week that contains the selected day
            long weekStart;
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            long oneDayMs = 24 * 60 * 60 * 1000L;
            if (dayOfWeek == Calendar.SUNDAY) {
                weekStart = cal.getTimeInMillis() - (7 - dayOfWeek) * oneDayMs;
            } else {
                weekStart = cal.getTimeInMillis() - (dayOfWeek - Calendar.SUNDAY - 1) * oneDayMs;
            }
            startDateText = TimeUtils.format(weekStart, "yyyy-MM-dd");
            firstDayView.setText(startDateText);
            long weekEnd = weekStart + 6 * oneDayMs;
            endDateText = TimeUtils.format(weekEnd, "yyyy-MM-dd");
            lastDayView.setText(endDateText);
        }
    }

    /**
     * The label toggles change only which bound the next wheel change writes; the label texts stay
     * as they are.
     */
    private void selectLastDay(View v) {
        firstDayView.setSelected(false);
        lastDayView.setSelected(true);
    }

    private void selectFirstDay(View v) {
        firstDayView.setSelected(true);
        lastDayView.setSelected(false);
    }

    private void applyWheelDate(Calendar cal) {
        int year = wheelPicker.getYear();
        int month = wheelPicker.getMonth();
        int day = wheelPicker.getDay();
        // Same 1-based to 0-based month conversion as in confirm.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        updateDisplayedDates(cal);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_sure) {
            confirm();
        }
    }

    /**
     * A null pickerConfig means the fields were lost when the framework recreated the fragment, so
     * the settings are rebuilt from the Bundle. A dialog fresh from newInstance skips this. A
     * stored initMillis of 0 leaves mCurrentCalendar at its default. The listener is not restored,
     * so until setCallback is called again, confirm only dismisses.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (pickerConfig == null && args != null) {
            PickerConfig config = new PickerConfig();
            config.mType = (Type) args.getSerializable("type");
            config.mThemeColor = args.getInt("themeColor");
            config.mTitleString = args.getString("title");
            config.mWheelTVNormalColor = args.getInt("normalColor");
            config.mWheelTVSelectorColor = args.getInt("selectorColor");
            long millis = args.getLong("initMillis");
            if (millis != 0) {
                config.mCurrentCalendar = new WheelCalendar(millis);
            }
            setParams(config, millis, args.getBoolean("lastDaySelected"), args.getBoolean("yearMonthOnly"),
                    args.getBoolean("rangeMode"), args.getLong("startMillis"), args.getLong("endMillis"));
        }
        // Keeps the soft keyboard hidden in the host activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // createView runs here, once per dialog creation, so wheels and labels are rebuilt
        // whenever the dialog is recreated.
        dialog.setContentView(createView());
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width and gravity are applied in onResume, when the dialog's window exists, making the
        // sheet full width at the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Receives the timestamp and the start and end date strings, which are the week bounds or the
     * range bounds depending on the mode.
     */
    public interface DatePickerListener {
        void onDatesSelected(long timestamp, String startDate, String endDate);
    }
}
