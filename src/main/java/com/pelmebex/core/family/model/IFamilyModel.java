/*
 * Declares the family operations a caller can use. These cover browsing and searching families,
 * rankings, joining, inviting, kicking and leaving, editing the family profile, recruitment
 * groups, member lists, and the family money ledger with its transfers and donations. Pages are
 * passed as int page numbers and date ranges as plain strings, so the caller does the date
 * formatting. Calls that change something resolve to a String, while loads resolve to beans or
 * lists of beans. Several calls take no family id at all, unlike the loads that name one; among
 * them are modifyFamilyInfo, inviteIntoFamily, kickOutFamily, exitFamily, transferCurrency and
 * contributeCurrency. Currency amounts travel as double.
 */
package com.pelmebex.core.family.model;

import androidx.annotation.Nullable;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.family.bean.FamilyCustomServiceInfo;
import com.pelmebex.core.family.bean.FamilyGameInfo;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.FamilyPlazaInfo;
import com.pelmebex.core.family.bean.FindBannerInfo;
import com.pelmebex.core.family.bean.response.RespFamilyRankList;
import com.pelmebex.core.family.bean.response.familyPlaza.RespFamily;
import com.pelmebex.core.family.bean.response.memberList.RespFamilymember;
import com.pelmebex.core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.pelmebex.core.family.bean.response.moneyManagement.TradeMoneyRecord;

import io.reactivex.Single;

import java.util.List;

/**
 * Family operations. Network calls return Single and do their work when subscribed; getMyFamily and
 * getCustomServiceInfo return a locally held value at once and may return null.
 */
public interface IFamilyModel extends IModel {
    /**
     * 加载根部家族广场
     */
    Single<FamilyPlazaInfo> loadFamilyPlaza();

    /**
     * 加载家族 banner
     */
    Single<List<FindBannerInfo>> loadFamilyBanner();

    /**
     * 搜索家族信息
     */
    Single<RespFamily> searchFamilyInfos(String familyId, int page);

    /**
     * 加载家族总列表
     */
    Single<RespFamily> loadFamilyInfoList(int page);

    /**
     * 加载家族排行榜
     */
    Single<RespFamilyRankList> loadFamilyRankingList(int type, String startDate, String endDate);

    /**
     * 加载家族货币信息
     */
    Single<FamilyInfo> refreshFamilyCurrencyAmount();

    /**
     * 申请加入家族
     */
    Single<String> applyJoinFamily(String familyId, String content);

    /**
     * 获取我的家族信息
     */
    @Nullable
    FamilyInfo getMyFamily();

    /**
     * 邀请用户加入家族
     */
    Single<String> inviteIntoFamily(String invitedUid);

    /**
     * 从服务端同步我的家族信息
     */
    Single<String> syncMyFamilyFromServer();

    /**
     * 通过家族id加载家族简易信息
     */
    Single<FamilyInfo> loadFamilySimpleInfo(String familyId);

    /**
     * 通过家族id加载家族资料信息
     */
    Single<FamilyInfo> loadFamilyHomeInfo(String familyId);

    /**
     * 修改我的家族信息
     */
    Single<String> modifyFamilyInfo(String name, String icon, String notice, String aim);
    /**
     * 加载未加入群的家族成员
     */
    Single<RespFamilymember> getNotInTeamMember(String groupId, String keyword, int page, int pageSize);
    /**
     * Callers must handle a null result. To get the same bean type from the network instead,
     * subscribe to loadFamilyCustomServiceInfo below.
     */
    @Nullable
    FamilyCustomServiceInfo getCustomServiceInfo();
    /**
     * Unlike the getter above, this yields nothing until it is subscribed. It reports failure
     * through onError rather than by returning null.
     */
    Single<FamilyCustomServiceInfo> loadFamilyCustomServiceInfo();

    /*******************************家族招募群*****************************************/
    Single<List<FamilyGameInfo>> loadFamilyGameList(String familyId, int page, int rows);

    /**
     * 家族成员加入指定群聊
     */
    Single<String> joinFamilyGroup(String familyId, String gameId);

    /*******************************成员管理*****************************************/
    /**
     * 加载成员列表
     */
    Single<RespFamilymember> loadFamilyMemberList(String familyId, String nickName, String beginTime);

    /**
     * 查询成员
     */
    Single<RespFamilymember> searchFamilyMemberList(String familyId, String nickName, String beginTime, String endTime);

    /**
     * 踢出家族
     */
    Single<String> kickOutFamily(String uid);

    /**
     * 退出家族
     */
    Single<String> exitFamily();

    /*******************************资金管理*****************************************/
    /**
     * 获取指定的家族账单详情
     *
     * @param familyId  家族id
     * @param inviterId 邀请人id
     * @param recordMon 月份
     */
    Single<TradeMoneyRecord> loadFamilyMemberBillRecordList(String familyId, String inviterId, String recordMon, String targetId);

    /**
     * 获取家族每月账单列表
     */
    Single<FamilyMoneyManagementInfo> loadFamilyBillSummary();

    /**
     * 转账
     *
     * @param familyCurrencyVolume 转账金额
     * @param currencyReceiver     转账接收者id
     */
    Single<String> transferCurrency(String currencyReceiver, double familyCurrencyVolume);

    /**
     * 捐赠
     *
     * @param donationNum 捐赠的金额
     */
    Single<String> contributeCurrency(double donationNum);
}
