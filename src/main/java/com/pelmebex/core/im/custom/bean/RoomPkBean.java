/*
 * Carries one PK between two rooms: the invitation data, the round id and state, and the
 * settlement figures for the current room (c-prefixed fields) and the opposing room (a-prefixed
 * fields). Each room has a sender and a receiver gift ranking, held as RankBean lists. Lombok's
 * @Data sits beside hand-written accessors. Where a method with the same name is already declared,
 * Lombok does not generate one, so the hand-written accessors and toString are the ones in effect,
 * while equals and hashCode still come from the annotation and cover every field. Both this class
 * and RankBean implement Serializable.
 */
package com.pelmebex.core.im.custom.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * pk状态：
 * -1 初始化 0 邀请 1 接受邀请 2 拒绝邀请 3 ready 4 pk 5 pk完结 6投降  7对方投降
 */
@Data
public class RoomPkBean implements Serializable {
    private long pkDuration;
    private String inviteRoomTitle;
    private String inviteNick;
    private long inviteUid;
    //邀请的描述 比如 我要和***pk,pk时长为3分钟
    private String pkDesc;
    //pk的唯一标识
    private String roundId;
    /**
     * These boolean fields keep the is prefix, so accessor-based mappers see properties named init
     * and force (from isInit/setInit and isForce/setForce), while field-based ones such as Gson
     * use isInit and isForce. Both ends of a JSON exchange have to agree on which form is used.
     */
    private boolean isInit;
    private boolean isForce;//是否强制邀请PK

    //以下为pk结局返回参数
    private long endTime;//pk结束时间
    private long winUid;
    private long allAmount;//pk总金币
    private long cUid;//当前房间主人uid
    private long cRoomId;//当前房间id
    private String cAvatar;
    private String cTitle;
    private String cNick;
    private long cAmount;//当前房间pk获得金币
    /**
     * cPercent is a float but aPercent below is a String, so the two shares are stored, compared
     * and printed in different forms.
     */
    private float cPercent;//当前房间pk百分比
    private List<RankBean> csRank;//当前房主得到的礼物排行sender
    private List<RankBean> crRank;//当前房主得到的礼物排行receiver
    private long aUid;//对方房间主人uid
    private long aRoomId;//对方房间id
    private String aAvatar;
    private String aTitle;
    private String aNick;
    private long aAmount;//对方房间获得金币
    private String aPercent;//对方房间获得比例
    private List<RankBean> asRank;//对方房主得到的礼物排行sender
    private List<RankBean> arRank;//对方房主得到的礼物排行receiver
    /**
     * A freshly constructed bean has pkState 0, which the listed codes read as an invitation
     * rather than -1 (initialised), so the initial state has to be set explicitly. No check limits
     * the value to the listed codes.
     */
    private int pkState;//pk状态:-1初始化，0邀请，1接受邀请，2拒绝邀请，3ready，4pk，5pk完结，6投降,7对方投降
    private long beginTime;//pk开始时间
    /**
     * This is a boxed Long, unlike the other times, so it stays null until set. Callers that unbox
     * it must check for null first.
     */
    private Long penaltyEndTime;//惩罚结束时间
    private String msg;//返回参数 如：消息错误、提示对方PK中
    private int aMicStatus;

    /**
     * Because this accessor is declared here, Lombok does not generate its own isInit(), so any
     * change made here is the behaviour callers get.
     */
    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setForce(boolean force) {
        isForce = force;
    }

    /**
     * The accessors for prefixed fields upper-case the prefix letter (cAmount becomes getCAmount,
     * aMicStatus becomes getAMicStatus), the same form Lombok derives from these field names.
     */
    public long getCAmount() {
        return cAmount;
    }

    public void setCAmount(long cAmount) {
        this.cAmount = cAmount;
    }

    public float getCPercent() {
        return cPercent;
    }

    public void setCPercent(float cPercent) {
        this.cPercent = cPercent;
    }

    public long getAAmount() {
        return aAmount;
    }

    public void setAAmount(long aAmount) {
        this.aAmount = aAmount;
    }

    public String getAPercent() {
        return aPercent;
    }

    public void setAPercent(String aPercent) {
        this.aPercent = aPercent;
    }

    public long getInviteUid() {
        return inviteUid;
    }

    public void setInviteUid(long inviteUid) {
        this.inviteUid = inviteUid;
    }

    public long getPkDuration() {
        return pkDuration;
    }

    public void setPkDuration(long pkDuration) {
        this.pkDuration = pkDuration;
    }

    public String getInviteRoomTitle() {
        return inviteRoomTitle;
    }

    public void setInviteRoomTitle(String inviteRoomTitle) {
        this.inviteRoomTitle = inviteRoomTitle;
    }

    public String getInviteNick() {
        return inviteNick;
    }

    public void setInviteNick(String inviteNick) {
        this.inviteNick = inviteNick;
    }

    public String getPkDesc() {
        return pkDesc;
    }

    public void setPkDesc(String pkDesc) {
        this.pkDesc = pkDesc;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getWinUid() {
        return winUid;
    }

    public void setWinUid(long winUid) {
        this.winUid = winUid;
    }

    public long getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(long allAmount) {
        this.allAmount = allAmount;
    }

    public long getCUid() {
        return cUid;
    }

    public void setCUid(long cUid) {
        this.cUid = cUid;
    }

    public long getCRoomId() {
        return cRoomId;
    }

    public void setCRoomId(long cRoomId) {
        this.cRoomId = cRoomId;
    }

    public String getCAvatar() {
        return cAvatar;
    }

    public void setCAvatar(String cAvatar) {
        this.cAvatar = cAvatar;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getCNick() {
        return cNick;
    }

    public void setCNick(String cNick) {
        this.cNick = cNick;
    }

    public List<RankBean> getCsRank() {
        return csRank;
    }

    public void setCsRank(List<RankBean> csRank) {
        this.csRank = csRank;
    }

    public List<RankBean> getCrRank() {
        return crRank;
    }

    public void setCrRank(List<RankBean> crRank) {
        this.crRank = crRank;
    }

    public long getAUid() {
        return aUid;
    }

    public void setAUid(long aUid) {
        this.aUid = aUid;
    }

    public long getARoomId() {
        return aRoomId;
    }

    public void setARoomId(long aRoomId) {
        this.aRoomId = aRoomId;
    }

    public String getAAvatar() {
        return aAvatar;
    }

    public void setAAvatar(String aAvatar) {
        this.aAvatar = aAvatar;
    }

    public String getATitle() {
        return aTitle;
    }

    public void setATitle(String aTitle) {
        this.aTitle = aTitle;
    }

    public String getANick() {
        return aNick;
    }

    public void setANick(String aNick) {
        this.aNick = aNick;
    }

    public List<RankBean> getAsRank() {
        return asRank;
    }

    public void setAsRank(List<RankBean> asRank) {
        this.asRank = asRank;
    }

    public List<RankBean> getArRank() {
        return arRank;
    }

    public void setArRank(List<RankBean> arRank) {
        this.arRank = arRank;
    }

    public int getPkState() {
        return pkState;
    }

    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    public Long getPenaltyEndTime() {
        return penaltyEndTime;
    }

    public void setPenaltyEndTime(Long penaltyEndTime) {
        this.penaltyEndTime = penaltyEndTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * These are the winner and loser display fields for the settlement. failUid is a String while
     * winUid is a long, so matching a loser uid against winUid, cUid or aUid needs a conversion.
     */
    private String failAvatar;
    private String winAvatar;
    private String failUid;
    private String failTitle;
    private String winTitle;
    private String winNick;
    private String failNick;

    public String getFailAvatar() {
        return failAvatar;
    }

    public void setFailAvatar(String failAvatar) {
        this.failAvatar = failAvatar;
    }

    public String getWinAvatar() {
        return winAvatar;
    }

    public void setWinAvatar(String winAvatar) {
        this.winAvatar = winAvatar;
    }

    public String getFailUid() {
        return failUid;
    }

    public void setFailUid(String failUid) {
        this.failUid = failUid;
    }

    public String getFailTitle() {
        return failTitle;
    }

    public void setFailTitle(String failTitle) {
        this.failTitle = failTitle;
    }

    public String getWinTitle() {
        return winTitle;
    }

    public void setWinTitle(String winTitle) {
        this.winTitle = winTitle;
    }

    public String getWinNick() {
        return winNick;
    }

    public void setWinNick(String winNick) {
        this.winNick = winNick;
    }

    public String getFailNick() {
        return failNick;
    }

    public void setFailNick(String failNick) {
        this.failNick = failNick;
    }
    
    public long getBeginTime() {
        return beginTime;
    }
    
    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getAMicStatus() {
        return aMicStatus;
    }

    public void setAMicStatus(int aMicStatus) {
        this.aMicStatus = aMicStatus;
    }

    @Data
    public static class RankBean implements Serializable{
        private long uid;
        private String nick;
        private String avatar;
        private int gender;
        private String amount;
    }

    /**
     * Because toString is written by hand, Lombok's generated one is skipped, and a field added to
     * the class shows up here only if it is added by hand. Fields are read through their getters,
     * not in declaration order: beginTime and aMicStatus come last, after the win/fail fields.
     * Null strings, null lists and a null penaltyEndTime print as null, and the RankBean lists
     * print through RankBean's own Lombok toString.
     */
    @Override
    public String toString() {
        return "RoomPkBean(pkDuration=" + this.getPkDuration() + ", inviteRoomTitle=" + this.getInviteRoomTitle() + ", inviteNick=" + this.getInviteNick() + ", inviteUid=" + this.getInviteUid() + ", pkDesc=" + this.getPkDesc() + ", roundId=" + this.getRoundId() + ", isInit=" + this.isInit() + ", isForce=" + this.isForce() + ", endTime=" + this.getEndTime() + ", winUid=" + this.getWinUid() + ", allAmount=" + this.getAllAmount() + ", cUid=" + this.getCUid() + ", cRoomId=" + this.getCRoomId() + ", cAvatar=" + this.getCAvatar() + ", cTitle=" + this.getCTitle() + ", cNick=" + this.getCNick() + ", cAmount=" + this.getCAmount() + ", cPercent=" + this.getCPercent() + ", csRank=" + this.getCsRank() + ", crRank=" + this.getCrRank() + ", aUid=" + this.getAUid() + ", aRoomId=" + this.getARoomId() + ", aAvatar=" + this.getAAvatar() + ", aTitle=" + this.getATitle() + ", aNick=" + this.getANick() + ", aAmount=" + this.getAAmount() + ", aPercent=" + this.getAPercent() + ", asRank=" + this.getAsRank() + ", arRank=" + this.getArRank() + ", pkState=" + this.getPkState() + ", penaltyEndTime=" + this.getPenaltyEndTime() + ", msg=" + this.getMsg() + ", failAvatar=" + this.getFailAvatar() + ", winAvatar=" + this.getWinAvatar() + ", failUid=" + this.getFailUid() + ", failTitle=" + this.getFailTitle() + ", winTitle=" + this.getWinTitle() + ", winNick=" + this.getWinNick() + ", failNick=" + this.getFailNick() + ", beginTime=" + this.getBeginTime() + ", aMicStatus=" + this.getAMicStatus() + ")";
    }
}
