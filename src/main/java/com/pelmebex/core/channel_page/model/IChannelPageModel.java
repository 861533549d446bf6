/*
 * Operations on channel landing pages, ad activation reports and new-user greetings. The query
 * methods return a Single for the caller to subscribe to. The reporting methods return void and
 * start their request themselves.
 */
package com.pelmebex.core.channel_page.model;

import com.pelmebex.core.channel_page.bean.ChannelPageInfo;
import com.pelmebex.core.channel_page.bean.HelloMessageInfo;
import com.pelmebex.core.channel_page.bean.NewUserHelloInfo;
import com.pelmebex.core.user.bean.InviteUserInfo;

import io.reactivex.Single;

public interface IChannelPageModel {

    /**
     * Emits the page when one exists; otherwise it fails with an error.
     */
    Single<ChannelPageInfo> getChannelPage();

    /**
     * 广告-快手激活上报
     */
    void checkKwaiAd(String eventType);

    /**
     * 广告-字节激活上报
     */
    void checkByteDanceAd(String eventType);

    /**
     * 广告-激活上报 - 通过配置动态判断
     */
    void checkAd();

    /**
     * 验证邀请码
     */
    Single<InviteUserInfo> checkInviteUserInRoom(String inviteCode);

    /**
     * 房间邀请欢迎语-验证是否为新用户
     */
    Single<NewUserHelloInfo> checkNewUserInRoom();

    /**
     * 房间邀请欢迎语
     */
    Single<HelloMessageInfo> checkHelloMessage();
}
