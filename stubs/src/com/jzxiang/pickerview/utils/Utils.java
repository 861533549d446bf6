// Stand-in for jzxiang PickerView (com.jzxiang.pickerview): view helpers.
package com.jzxiang.pickerview.utils;

import android.view.View;

public class Utils {
    public static void hideViews(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
