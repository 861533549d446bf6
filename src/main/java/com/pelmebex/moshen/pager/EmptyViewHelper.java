/*
 * Builds a stand-alone empty-state view that fills its parent and shows the given hint, or a fixed
 * network error message when no network is available.
 */
package com.pelmebex.moshen.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;

public class EmptyViewHelper {


    public static View createEmptyView(Context context, String tip) {
        String hint = tip;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            hint = "网络异常,请检查网络再试~";
        }
        // Inflated without a parent, so the root's XML layout parameters are not applied; the next
        // line sets match-parent width and height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_ktv_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView tips = (TextView) view.findViewById(R.id.tv_hint);
        tips.setText(hint);
        return view;

    }
}
