/*
 * Returns fixed status resources, one failure icon drawable and one empty-state tip string,
 * ignoring the passed listener.
 */
package com.pelmebex.moshen.base.list;

import com.pelmebex.moshen.R;

public final class StatusResources {

    public static int getFailureIcon(IRecyclerListener listener) {
        return R.drawable.icon_common_failure;
    }

    public static String getEmptyTips(IRecyclerListener listener) {
        return "暂无数据";
    }

}
