package com.pelmebex.core.code;

import com.pelmebex.core.base.IModel;

import io.reactivex.Single;

/**
 * <p> 验证码相关请求 </p>
 *
 */
public interface ICodeModel extends IModel{

    /**
     * 发送验证码
     * @param phone 手机号
     * @param type {@link CodeType}
     * @return 错误信息或成功信息
     */
    Single<String> sendCode(String phone, int type);
}
