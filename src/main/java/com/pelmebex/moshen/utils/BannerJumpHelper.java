/*
 * Opens the target of a banner tap based on its skip type. Null arguments and unknown types do
 * nothing.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.utils.AccountUtil;

public class BannerJumpHelper {
    public static void jumpToBanner(Context context, BannerInfo bannerInfo) {
        if (context == null || bannerInfo == null) {
            return;
        }
        int skipType = bannerInfo.getSkipType();
        String skipUri = bannerInfo.getSkipUri();
        // Types 1, 2 and 3 need a non-empty skipUri and return silently without one. Type 2 opens
        // a room whose id is read from the URI. Type 3 opens the web view with the URI under the
        // "url" extra. Type 1 dispatches the URI read as an action number. Type 5 ignores skipUri
        // and dispatches the router type and value.
        switch (skipType) {
            case 2:
                if (TextUtils.isEmpty(skipUri)) {
                    return;
                }
                AVRoomActivity.startRoom(context, AccountUtil.toLong(skipUri));
                break;
            case 3:
                if (TextUtils.isEmpty(skipUri)) {
                    return;
                }
                Intent i = new Intent(context, CommonWebViewActivity.class);
                i.putExtra("url", skipUri);
                context.startActivity(i);
                break;
            case 1:
                if (TextUtils.isEmpty(skipUri)) {
                    return;
                }
                ActionDispatcher.dispatch(context,  AccountUtil.toInt(skipUri), null);
                break;
            case 5:
                ActionDispatcher.dispatch(context, AccountUtil.toInt(bannerInfo.getRouterType()), bannerInfo.getRouterValue());
                break;
        }
    }
}
