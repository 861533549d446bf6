package com.pelmebex.core.code;

/**
 * <p> 验证码发送的接口 分类 </p>
 *
 */
public interface CodeType {

    /**
     * 注册
     */
    int REGISTER = 1;
    /**
     * 登录的
     */
    int LOGIN = 2;
    /**
     * 重设密码的
     */
    int RESET_PSW = 3;
    /**
     * 绑定手机
     */
    int BIND_PHONE = 4;
    /**
     * 绑定支付宝
     */
    int BIND_ALI = 5;
    /**
     * 重设钱包支付密码
     */
    int RESET_PAY_PSW = 6;
    /**
     * 解绑手机的验证码
     */
    int UNBIND_PHONE = 7;
    /**
     * 超管
     */
    int SUPER_ADMIN = 10;
    /**
     * 绑定提现银行卡
     */
    int BIND_WITHDRAW_BANK_CARD = 11;
    /**
     * 未登录时重置密码
     */
    int RESET_PSW_NOT_LOGIN =13;

    /**
     * 登录时重置密码
     */
    int RESET_PSW_LOGIN =14;
}
