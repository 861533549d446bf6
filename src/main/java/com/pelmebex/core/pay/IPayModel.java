package com.pelmebex.core.pay;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.ChargeListResult;
import com.pelmebex.core.pay.bean.FirstChargeGoods;
import com.pelmebex.core.pay.bean.NewUserChargeInfo;
import com.pelmebex.core.pay.bean.WalletInfo;
import com.pelmebex.core.pay.bean.WxPayType;

import io.reactivex.Single;

import java.util.List;

/**
 * <p> 支付相关 </p>
 */
public interface IPayModel extends IModel {
    /**
     * 绑定手机号,用于提现
     *
     * @param uid    用户id
     * @param phone  手机号
     * @param code   验证码
     * @param ticket 用户凭证
     */
    Single<ServiceResult<String>> bindPhone(String uid, String phone, String code, String ticket);

    /**
     * 兑换金币
     *
     * @param diamondNum  美币数量
     * @param keyNum      钥匙数量
     * @param paymentPwd  支付密码
     */
    public Single<WalletInfo> exchangeGold(int diamondNum, int keyNum, String paymentPwd);

    /**
     * 获取充值钱包列表
     *
     * @param spendType 渠道类型
     */
    public Single<ChargeListResult> getChargeList(int spendType, long pub_uid);

    /**
     * 获得验证码
     */
    public Single<ServiceResult<String>> getCode(String phone, boolean phoneExist, long uid, String ticket, String phoneType);

    /**
     * 得到当前用户钱包信息
     *
     * @return 用户钱包信息
     */
    public WalletInfo getCurrentWalletInfo();

    /**
     * 获取首充商品列表
     */
    public Single<List<FirstChargeGoods>> getFirstChargeList();

    /**
     * (新用户)获取充值场景限制信息
     */
    public Single<NewUserChargeInfo> getNewUserChargeInfo();

    /**
     * 获取提现用的验证码
     */
    public Single<String> getSmsBindAli();

    /**
     * 钱包查询
     */
    public Single<WalletInfo> getWalletInfo();

    /**
     * 钱包查询
     *
     * @param uid 用户id
     */
    public Single<WalletInfo> getWalletInfo(long uid);

    /**
     * 钱包查询
     *
     * @param uid          用户id
     * @param cacheControl "no-cache" 表示强制查询最新
     */
    public Single<WalletInfo> getWalletInfo(long uid, String cacheControl);

    /**
     * Queries the WeChat pay type from the server.
     */
    public Single<WxPayType> getWxpayType();

    /**
     * Gives gold to the user with the given uid; the amount and the password are passed as
     * strings.
     */
    public Single<String> giveGold(long uid, String gold, String pay);

    /**
     * 是否第一次充值
     */
    public Single<Boolean> isFirstCharge();

    /**
     * 是否充值成功
     */
    public boolean isFirstChargeSuccess();

    /**
     * 本地余额减少
     */
    public void minusGold(float ticketNum);

    /**
     * CD钥充值
     *
     * @param code CD钥或者游戏充值码
     * @return int 充值获得美钻余额
     */
    public Single<Integer> requestCDKeyCharge(String code);

    /**
     * 获取充值信息
     */
    public Single<JsonObject> requestCharge(Context context, String amount, String prodId);

    /**
     * May be a no-op in an implementation; PayModel's version only returns.
     */
    public void requestChargeOrOrderInfo();

    /**
     * 设置充值用户的钱包信息
     *
     * @param walletInfo 充值用户的钱包信息
     */
    public void setCurrentWalletInfo(WalletInfo walletInfo);

    /**
     * 设置首充是否成功
     */
    public void setFirstChargeSuccess(boolean success);

    /**
     * 校验验证码
     */
    public Single<String> verifyCode(String phone, String code);
}
