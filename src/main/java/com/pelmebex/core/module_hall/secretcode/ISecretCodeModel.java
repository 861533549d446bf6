package com.pelmebex.core.module_hall.secretcode;

import com.pelmebex.core.module_hall.secretcode.bean.CheckCodeResult;
import com.pelmebex.core.module_hall.secretcode.bean.SecretCodeInfo;

import io.reactivex.Single;

/**
 * 表情暗码数据
 */

public interface ISecretCodeModel {

    /**
     * 获取暗号信息
     */
    Single<SecretCodeInfo> getSecretCodeInfo();

    /**
     * 通过暗号加入厅
     */
    Single<String> joinByCode(String id);

    /**
     * 检测暗号
     */
    Single<CheckCodeResult> checkCode(String mId);
}
