// Stand-in for jzxiang PickerView (com.jzxiang.pickerview): told the time picked when the picker is confirmed.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
