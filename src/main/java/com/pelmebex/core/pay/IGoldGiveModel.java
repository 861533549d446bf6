package com.pelmebex.core.pay;

import com.pelmebex.core.pay.bean.GiveInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * Contract for listing gold-give options and giving gold to a target user with a payment password.
 */
public interface IGoldGiveModel {

    /**
     * 获取美币赠送列表
     */
    Single<List<GiveInfo>> getGiveItemList();

    /**
     * 赠送金币
     */
    Single<Integer> giveGold(long targetUid,
                        int giftNum,
                        String paymentPwd);

}
