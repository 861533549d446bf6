package com.pelmebex.core.withdraw;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.initial.bean.TaxInfo;
import com.pelmebex.core.withdraw.bean.ExchangerInfo;
import com.pelmebex.core.withdraw.bean.WithdrawInfo;
import com.pelmebex.core.withdraw.bean.WithdrwaListInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * Withdrawal account binding, SMS code and cash-out calls. Apart from the tax info accessors, each
 * result is delivered as a Single.
 */
public interface IWithdrawModel extends IModel {

    /**
     * 绑定银行卡
     * @param bankCard
     * @param bankName
     * @param smsCode
     * @return
     */
    Single<String> bindBankCard(String bankCard, String bankName, String smsCode);

    /**
     * 获取绑定银行卡的提示
     * @return
     */
    Single<String> getBindBankCardTips();

    /**
     * 获取验证码
     * @param uid
     * @param ticket
     * @return
     */
    Single<String> getSmsCode(long uid, String ticket);

    /**
     * 绑定支付宝
     * @param account
     * @param accountName
     * @param code
     * @return
     */
    Single<String> binderAlipay(String account, String accountName, String code);

    /**
     * 获取税收
     * @return
     */
    TaxInfo getTaxInfo();

    /**
     * Stores the value that getTaxInfo returns afterwards.
     */
    void setTaxInfo(TaxInfo taxInfo);

    /**
     * 获取提现列表
     * @return
     */
    Single<List<WithdrwaListInfo>> getWithdrawList();

    /**
     * 获取提现用户信息
     * @param uid
     * @return
     */
    Single<WithdrawInfo> getWithdrawUserInfo(long uid);

    /**
     * 提现
     * @param uid
     * @param pid
     * @param pwd
     * @param accountType
     * @return
     */
    Single<ExchangerInfo> requestExchange(long uid, int pid, String pwd, int accountType);
}
