/*
 * Declares the share operations that can be run against a ShareSDK Platform. Each returns a
 * Single<String>, which ShareModel completes with a result message once the platform reports how
 * the share ended.
 */
package com.pelmebex.core.share;

import cn.sharesdk.framework.Platform;

import com.pelmebex.core.share.bean.ShareCommonInfo;
import com.pelmebex.core.web.bean.WebJsBeanInfo;

import io.reactivex.Single;

public interface IShareModel {

    Single<String> shareH5(WebJsBeanInfo.DataBean webViewInfo, Platform platform);

    /**
     * httpsUrl selects whether every http: in the image URL is rewritten to https: before sharing.
     */
    Single<String> shareH5(WebJsBeanInfo.DataBean webViewInfo, Platform platform, boolean httpsUrl);

    Single<String> shareText(Platform platform, String text);

    Single<String> shareCommon(Platform platform, ShareCommonInfo info, boolean showToast);

    //房间分享
    Single<String> shareRoom(Platform platform, long roomUid, long roomId, String title, String room_avatar);

    Single<String> shareFamily(Platform platform, String familyId, String familyIcon, String title);


    Single<String> shareFamilyTeam(Platform platform, String qChatServerId, String icon, String title);
}
