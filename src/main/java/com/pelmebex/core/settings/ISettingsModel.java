/*
 * Declares the user settings operations as RxJava Singles: reading the system accounts and
 * notification state, and turning notification and profile-visibility switches on or off.
 */
package com.pelmebex.core.settings;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.settings.bean.SysAccount;
import com.pelmebex.core.user.bean.UserInfo;

import io.reactivex.Single;

public interface ISettingsModel extends IModel {

    /**
     * 获取系统账号
     */
    Single<SysAccount> getSysAccount();

    /**
     * 获取系统消息的开关和隐私设置信息
     */
    Single<UserInfo.Location> getSysMsgNotify();

    /**
     * 设置或取消消息提醒
     */
    Single<String> interactiveMsgNotify(boolean isOpen);

    /**
     * 设置或取消单身广播开关
     *
     * @param msgNotify 单身广播提醒开关
     */
    Single<String> setAttentionMsgNotify(boolean msgNotify);

    /**
     * 设置或取消系统消息开关
     *
     * @param sysMsgNotify 系统消息提醒开关
     */
    Single<String> setSysMsgNotify(boolean sysMsgNotify);


    /**
     * Unlike the setters above, these take the uid explicitly and return the whole ServiceResult,
     * so callers read its outcome themselves.
     */
    Single<ServiceResult<String>> showAge(long uid, boolean enabled);

    Single<ServiceResult<String>> showLocation(long uid, boolean enabled);

    Single<ServiceResult<String>> showMatchChat(long uid, boolean enabled);

}
