/*
 * Builds absolute web page addresses by appending fixed paths to one of two static base strings,
 * JAVA_WEB_URL or IM_SERVER_URL. The static block gives both bases a default value. initUri reads
 * Env.getCurrentEnv(), picks one of three caller-supplied bases and writes it into both fields, so
 * after that call every getter resolves against the same base. Each getter reads its base when it
 * is called, so an earlier initUri call shapes every later result. A few getters also append a
 * query value, either a caller-supplied id or the current room uid taken from AvRoomDataManager.
 */
package com.pelmebex.core;

import android.text.TextUtils;

import com.pelmebex.core.manager.AvRoomDataManager;

/**
 * @function WebUri
 */
public class UriProvider {
    /**
     * Base for most getters. It is public and mutable, and both the static block and initUrl write
     * it.
     */
    public static String JAVA_WEB_URL;
    /**
     * Base for getHelp, getNobleIntro, getRanking, getRoomRanking, getLotteryActivityPage and
     * getRoomBg. initUrl always gives it the same value as JAVA_WEB_URL.
     */
    public static String IM_SERVER_URL;

    static {
        // These defaults stay in effect until initUri runs; both fields start out equal.
        JAVA_WEB_URL = "https://web.voicechat.example/";
        IM_SERVER_URL = "https://web.voicechat.example/";
    }

    /**
     * Takes one base per environment and keeps only one of them. For example, when the environment
     * is Staging, urlPre becomes both JAVA_WEB_URL and IM_SERVER_URL, and urlTest and urlRelease
     * are dropped.
     */
    public static void initUri(String urlTest, String urlPre, String urlRelease) {
        Env.EnvType type = Env.getCurrentEnv();
        if (type == Env.EnvType.Debug) {
            initUrl(urlTest);
        } else if (type == Env.EnvType.Staging) {
            initUrl(urlPre);
        } else if (type == Env.EnvType.Release) {
            initUrl(urlRelease);
        } else {//未知环境，默认为测试服
            // Any other value, including a null from getCurrentEnv (every == check fails), falls
            // back to urlTest, the same as Debug.
            initUrl(urlTest);
        }
    }

    private static void initUrl(String url) {
        // The url is stored without any check. A null here makes every getter throw a
        // NullPointerException, because each one calls concat on the base.
        JAVA_WEB_URL = url;
        IM_SERVER_URL = url;
    }



    /**
     * 获取链接地址
     */
    public static String getLinkUrl(String url) {
        // TextUtils.isEmpty is true for both null and "", so either returns the bare base rather
        // than passing null to concat.
        if (TextUtils.isEmpty(url)) {
            return JAVA_WEB_URL;
        }
        // Joins the two strings directly with no separator added, so base B and url "x" give "Bx".
        // Any slash has to come from the strings themselves.
        return JAVA_WEB_URL.concat(url);
    }

    /**
     * 注册协议
     */
    public static String getRegistrationAgreementUrl() {
        // Same path as getUserProtocolUrl, so changing one of them leaves the other as it is.
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/protocol.html");
    }
    /**
     * 获取用户协议
     */
    public static String getUserProtocolUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/protocol.html");
    }


    /**
     * 获取隐私协议地址
     */
    public static String getPrivacyAgreement() {
        // Same path as getPrivacyUrl; each string is kept separately.
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/privacy-wap.html");
    }


    /**
     * 直播协议地址
     */
    public static String getLiveAgreement() {
        return JAVA_WEB_URL.concat("/yinyou/activity/activemodel/index.html?code=ZBGG");
    }




    /**
     * 获取个人信息收集清单
     */
    public static String getPersonalInfoUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/personal-info.html");
    }

    /**
     * 获取设备权限清单
     */
    public static String getDeivcePermissionUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/permissions.html");
    }

    /**
     * 获取第三方SDK列表
     */
    public static String getSDKPermissionUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/sdk.html");
    }

    /**
     * 获取隐私政策地址
     */
    public static String getPrivacyUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/privacy-wap.html");
    }

    /**
     * 获取家族建设手册
     */

    public static String getFamilyInstructionUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/family/handbook.html");
    }

    /**
     * 家族币使用帮助
     */
    public static String getFamilyCurrencyHelpUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/family/faq.html");
    }

    /**
     * 创建家族的地址
     */
    public static String getCreateFamilyUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/family/create.html");
    }

    /**
     * Report list page, built the same way as the other JAVA_WEB_URL getters.
     */
    public static String getReportWallUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/inform/inform-list.html");
    }

    /**
     * 举报页面
     */
    public static String getUserReportUrl(){
        return JAVA_WEB_URL.concat("/yinyou/modules/inform/index.html");
    }

    /**
     * 公屏聊天帮助
     */
    public static String getPublicChatHallHelpUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/inform/help.html");
    }

    /**
     * 会员说明页面
     */
    public static String getVipHelpUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/introduction-patrician.html");
    }

    /**
     * 获取帮助的Url地址
     */
    public static String getHelp() {
        return IM_SERVER_URL.concat("/yinyou/modules/rule-yinyou/guide.html");
    }


    /**
     * 获取贵族说明的Url
     */

    public static String getNobleIntro() {
        return IM_SERVER_URL.concat("/yinyou/modules/nobles/intro.html");
    }

    /**
     * 获取排行的Url
     */

    public static String getRanking() {
        // This page is also used by getBoxHelp and getBoxHistory; only the part after # differs
        // between them.
        return IM_SERVER_URL.concat("/yinyou/modules/rank/index.html#/rank");
    }


    /**
     * 分享页面的Url
     */

    public static String getShareUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/inviteCode/index.html");
    }


    /**
     * 我的收益
     */

    public static String getMyIncomeUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/myincome/index.html#/MyIncome");
    }

    /**
     * 用户魅力等级
     */
    public static String getUserCharmLevelUrl() {
        // Same path as getPersonalCharismaRank.
        return JAVA_WEB_URL.concat("/yinyou/modules/charm/index.html");
    }

    /**
     * 用户等级
     */
    public static String getUserLevelUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/level/index.html");
    }


    /**
     * 个人魅力榜/情动榜页面
     */
    public static String getPersonalCharismaRank() {
        return JAVA_WEB_URL.concat("/yinyou/modules/charm/index.html");
    }

    /**
     * 房间头条url
     */
    public static String getErbanTopMessageUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/headNews/index.html");
    }

    /**
     * 房间at我的头条
     */
    public static String getRelatedToMeHeadLineUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/headNews/index.html?atMe=1");
    }

    /**
     * 房间排行榜单
     */
    public static String getRoomRanking() {
        // Reads the room uid from AvRoomDataManager at call time, so the link always carries
        // whichever room is current at that moment. The value is added to the string as it is.
        return IM_SERVER_URL.concat("/yinyou/modules/room_rank/index.html?roomUid=" + AvRoomDataManager.get().getRoomUid());

    }

    public static String getGameShareUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/game/index.html");
    }


    public static String getRoomHourRankUrl(long roomId) {
        // roomId is added as a decimal query value; for example, 42 ends the link with
        // "?roomUid=42".
        return JAVA_WEB_URL.concat("/yinyou/modules/room_rank/hourRankLicense.html?roomUid=" + roomId);
    }


    /**
     * 音萌主播实名认证页面
     */
    public static String getTutuRealNamePage() {
        return JAVA_WEB_URL.concat("/yinyou/modules/identity/new.html");
    }

    /**
     * 返回申请冲榜页面
     */
    public static String getSingleRoomHourRankUrl(long roomId) {
        // Same query pattern as getRoomHourRankUrl, but it points to a different page.
        return JAVA_WEB_URL.concat("/yinyou/modules/room_rank/hourRank.html?roomUid=" + roomId);
    }

    public static String getMiniWorldRuleUrl(){
        return JAVA_WEB_URL.concat("/yinyou/modules/world-rule/index.html");
    }

    //关联轻圈
    public static String getLinkRoomUrl(){ return JAVA_WEB_URL.concat("/yinyou/modules/associateAccount/index.html");}

    //游戏关联轻语
    public static String getLinkAccountUrl(){ return JAVA_WEB_URL.concat("/yinyou/modules/game/bindAccount.html");}

    //充值协议
    public static String getChargeAgreementUrl(){ return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/rechargeAgreement.html");}
//充值服务协议
    public static String getRechargeAgreementUrl(){ return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/rechargeAgreement.html");}

    public static String getRedPacketRule(){
        return JAVA_WEB_URL.concat("yinyou/modules/rule-yinyou/red-packet-rule.html");
    }
    public static String getLuckyGiftRule(int giftId){
        // giftId is added in decimal after "giftID=", so gift 7 gives
        // "...luckyGiftRule.html?giftID=7".
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/luckyGiftRule.html?giftID=" + giftId);
    }
    public static String getLotteryActivityPage() {
        // Uses IM_SERVER_URL and a path outside the shared prefix that the other getters use.
        return IM_SERVER_URL.concat("/activity/double12/index.html");
    }
    //直播服务协议
    public static String getLiveServiceAgreementUrl(){ return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/live-protocol.html");}
    //注销协议
    public static String getCancellationAgreementUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/logout-agreement.html");
    }
    //社区公约
    public static String getCommnunityNorms() {
        // Same path as getCommunitySpecificationUrl.
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/community-norms.html");
    }
    //社区规范
    public static String getCommunitySpecificationUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/community-norms.html");
    }
    //交友规则
    public static String getDatingRule() {
        return JAVA_WEB_URL.concat("/yinyou/modules/rule-yinyou/dating.html");
    }

    public static String  getMentoringRelationshipGuide(){ return JAVA_WEB_URL.concat("/yinyou/modules/strategy/strategy.html");}

    public static String  getRadishHelp(){ return JAVA_WEB_URL.concat("/yinyou/activity/act-sail/play_explain.html");}

    public static String  getRadishKey(){ return JAVA_WEB_URL.concat("/yinyou/activity/act-sail/more.html");}

    public static String  getRadishHistory(){ return JAVA_WEB_URL.concat("/yinyou/activity/act-sail/win_record.html");}

    /**
     * The same page as getRanking and getBoxHistory, with a different fragment after #.
     */
    public static String  getBoxHelp(){ return JAVA_WEB_URL.concat("/yinyou/modules/rank/index.html#/wishingWellRule");}

    public static String  getBoxKey(){ return JAVA_WEB_URL.concat("/yinyou/activity/explore/index.html");}

    public static String  getBoxHistory(){ return JAVA_WEB_URL.concat("/yinyou/modules/rank/index.html#/wishingWellRecord");}

    /**
     * 贵族 房间背景页面
     */
    public static String getRoomBg() {
        return IM_SERVER_URL.concat("/yinyou/modules/noble/roomBgList.html");
    }

    //cp装扮相关
    public static String getCpDecorationUrl() {
        return JAVA_WEB_URL.concat("/yinyou/activity/act-nameplate-cp/index.html");
    }

    /**
     * 本周之星
     */

    public static String getWeekStarUrl(){
            return JAVA_WEB_URL.concat("/yinyou/activity/act-constellation/index.html");
    }

    /**
     * 徒弟榜，导师榜
     */
    public static String getMentorRankingList(){
        return JAVA_WEB_URL.concat("/yinyou/modules/strategy/teacher-list.html");
    }

    //开通粉丝团
    public static String getFansTeamOpenUrl(long roomUid) {
        // The three fans-club links build roomUid into the query string the same way;
        // getFansTeamRuleUrl takes no id.
        return JAVA_WEB_URL.concat("/yinyou/modules/fans_club/nameplate.html?roomUid=" + roomUid);
    }

    //我的粉丝
    public static String getFansTeamMyFansUrl(long roomUid) {
        return JAVA_WEB_URL.concat("/yinyou/modules/fans_club/myfans.html?roomUid=" + roomUid);
    }

    //粉丝团排行榜
    public static String getFansTeamRankUrl(long roomUid) {
        return JAVA_WEB_URL.concat("/yinyou/modules/fans_club/fans_rank.html?roomUid=" + roomUid);
    }

    //粉丝团规则
    public static String getFansTeamRuleUrl() {
        return JAVA_WEB_URL.concat("/yinyou/modules/fans_club/rule.html");
    }



}
