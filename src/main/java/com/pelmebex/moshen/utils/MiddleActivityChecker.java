/*
 * Reports true when ActivityUtil says the context cannot show an AppCompat dialog, or when the
 * context is an instance of one of four listed activity classes, which is logged. Otherwise it
 * reports false.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;

import com.pelmebex.core.pay.PaymentActivity;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.moshen.MiddleActivity;
import com.pelmebex.moshen.NimMiddleActivity;
import com.pelmebex.moshen.other.activity.SplashActivity;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MiddleActivityChecker {

    public static boolean isTransitActivity(Context context){
        if (!ActivityUtil.isCanShowAppCompatDialog(context))
            return true;
        // The list is rebuilt on each call. Subclasses of the listed activities also match,
        // because isInstance is used.
        List<Class> middles = new ArrayList<>();
        middles.add(MiddleActivity.class);
        middles.add(NimMiddleActivity.class);
        middles.add(PaymentActivity.class);
        middles.add(SplashActivity.class);

        for (Class clazz : middles) {
            if(clazz.isInstance(context)){
                LogUtil.print("中转Activity:"+context.getClass().getSimpleName());
                return true;
            }
        }
        return false;
    }
}
