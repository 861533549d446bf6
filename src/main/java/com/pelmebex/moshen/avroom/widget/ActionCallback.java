/*
 * Callback for a click on a view that carries two strings.
 */
package com.pelmebex.moshen.avroom.widget;

import android.view.View;

public interface ActionCallback {
    void onActionClick(View view, String str, String str2);
}
