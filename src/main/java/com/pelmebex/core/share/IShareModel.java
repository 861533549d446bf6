package com.pelmebex.core.share;

import cn.sharesdk.framework.Platform;

import com.pelmebex.core.share.bean.ShareCommonInfo;
import com.pelmebex.core.web.bean.WebJsBeanInfo;

import io.reactivex.v;

/**
 * Each method returns a single that completes with a user-facing status message once the chosen
 * share platform reports back.
 */
public interface IShareModel {

    v<String> shareH5(WebJsBeanInfo.DataBean webViewInfo, Platform platform);

    v<String> shareH5(WebJsBeanInfo.DataBean webViewInfo, Platform platform, boolean httpsUrl);

    v<String> shareText(Platform platform, String text);

    v<String> shareCommon(Platform platform, ShareCommonInfo info, boolean showToast);

    //房间分享
    v<String> shareRoom(Platform platform, long roomUid, long roomId, String title, String room_avatar);

    v<String> shareFamily(Platform platform, String familyId, String familyIcon, String title);


    /**
     * The second parameter is passed on as the family id in the share link.
     */
    v<String> shareFamilyTeam(Platform platform, String qChatServerId, String icon, String title);
}
