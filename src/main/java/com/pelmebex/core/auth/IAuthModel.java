/*
 * Declares the authentication contract: synchronous accessors for the current session (ticket,
 * uid, IM login flag, third-party profile) alongside asynchronous account operations such as
 * login, registration, SMS codes, password changes and phone binding. Each asynchronous operation
 * returns an RxJava Single, so nothing is requested until a caller subscribes, and the outcome
 * arrives once as either a success value or an error. Most results are plain strings; the
 * QQ-account check and account recovery return a ServiceResult wrapper, and getVerificationCode
 * hands back the raw OkHttp ResponseBody for the caller to read.
 */
package com.pelmebex.core.auth;

import com.pelmebex.core.auth.entity.ThirdUserInfo;
import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;

import io.reactivex.Single;

import okhttp3.ResponseBody;

/**
 * 用户登陆的Model对象
 */
public interface IAuthModel extends IModel {
    String getTicket();

    /**
     * Returns a plain long rather than a Single, so it can only reflect state the implementation
     * already holds.
     */
    long getCurrentUid();

    boolean isImLogin();

    void setThirdUserInfo(ThirdUserInfo info);

    ThirdUserInfo getThirdUserInfo();

    /**
     * 自动登陆
     */
    Single<String> autoLogin();

    /**
     * 登陆
     */
    Single<String> login(String phoneNumber, String password, String type, String lastSession);

    /**
     * 登陆
     */
    Single<String> login(String phoneNumber, String password, String type, String lastSession, String packetID);

    void reset();
    /**
     * 快捷登陆
     * @param phoneNumber 手机号
     * @param pwd 密码
     * @param code 验证码
     * @param session 一个设备一个用户的唯一值
     */
    Single<String> quickPassLogin(String phoneNumber, String pwd, String code, String session);

    /**
     * 注册
     */
    Single<String> register(String phoneNumber, String smsCode, String areaCode, String pwd, String sex, String session);

    /**
     * im退出
     */
    Single<String> logout();

    /**
     * 验证码获取
     */
    Single<String> requestSMSCode(String phoneNumber, int type);

    /**
     * 验证码找回密码
     */
    Single<String> requestResetPsw(String phoneNumber, String operator, String newPassword);

    /**
     * 获得短信验证码
     */
    Single<String> getSMSCode(String phone);

    /**
     * 获得短信验证码
     */
    Single<ResponseBody> getVerificationCode(String type);

    /**
     * 设置登陆密码
     */
    Single<String> setLoginPwd(String code, String pwd);

    /**
     * 修改登录密码
     */
    Single<String> modifyLoginPwd(String key, String oldPwd, String newPwd);

    /**
     * 微信登陆
     */
    Single<String> wxLogin(String wxOpenId, String token);

    /**
     * 三方登陆
     */
    Single<String> qqLogin(String openid, String token);

    /**
     * 绑定手机
     */
    Single<String> bindPhone(String phone, String code);

    /**
     * 是否已绑定手机
     */
    Single<String> isBindPhone();

    /**
     * 检测QQ账号是否存在
     */
    Single<ServiceResult<String>> isExistsQQAccount(String openid);

    /**
     * 用户找回账号
     */
    Single<ServiceResult<String>> recoverAccount(String no);
}
