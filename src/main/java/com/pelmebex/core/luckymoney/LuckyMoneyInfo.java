/*
 * Holds the details of one lucky-money packet and converts them to and from a string-keyed map.
 * convertToMap and convertMapToObject use the same 13 keys, with tId stored under "teamId". The
 * status, fee, claimedAmount, claimedNum, receiveUid and receiveNick fields are in neither map and
 * are set only through setters.
 */
package com.pelmebex.core.luckymoney;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 红包信息
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class LuckyMoneyInfo  implements Serializable{


    /** 红包状态*/
    public static final int STATE_NOT_OPEN = 1;
    public static final int STATE_DID_OPEN = 2;
    public static final int STATE_OUT_DATE = 3;
    public static final int STATE_OUT_BONUS = 4;

    /** 红包结果码：不存在、已领取、已被领完、已过期*/
    public static final int LUCKY_MONEY_NOT_EXIST = 7016;
    public static final int LUCKY_MONEY_HAS_TOKEN = 7018;
    public static final int LUCKY_MONEY_HAS_GONE = 7019;
    public static final int LUCKY_MONEY_HAS_EXPIRED = 7022;

    /** 昵称 */
    private String nick;
    /** 头像 */
    private String avatar;
    /** 领取状态 */
    private int claimStatus;
    /** 红包状态：1=未领取，2=已领取，3已过期，4=已被领完*/
    private int status;
    /** 发起红包的用户id*/
    private int senderUid;
    /** 红包id */
    private int id;
    /** 用户id */
    private int uid;
    /** 发红包的用户所在家族id */
    private int familyId;
    /** 红包金额 */
    private double amount;
    /** 红包数量 */
    private int num;
    /** 货币名称 */
    private String coinName;

    private String message;

    private int tId;
    /** 小组id */
    private int groupId;

    private double fee; //手续费

    private double claimedAmount;

    private int claimedNum;

    private String receiveUid;
    /** 昵称 */
    private String receiveNick;

    public int getTId() {
        return tId;
    }

    public void setTId(int tId) {
        this.tId = tId;
    }

    /**
     * A null map gives an object with default field values. String fields go through
     * String.valueOf, so a missing key becomes the text "null" rather than null. Integer fields
     * are cast directly from Integer, so a missing key throws NullPointerException and a value of
     * another type, such as a Long, throws ClassCastException.
     */
    public static LuckyMoneyInfo convertMapToObject(Map<String,Object> map){
        LuckyMoneyInfo info = new LuckyMoneyInfo();
        if (map != null){
            info.setNick(String.valueOf(map.get("nick")));
            info.setAvatar(String.valueOf(map.get("avatar")));
            info.setClaimStatus(((Integer)map.get("claimStatus")).intValue());
            info.setId(((Integer)map.get("id")).intValue());
            info.setUid(((Integer)map.get("uid")).intValue());
            info.setSenderUid(((Integer)map.get("senderUid")).intValue());
            info.setFamilyId(((Integer)map.get("familyId")).intValue());
            // Parsing the string form accepts an Integer, a Double or a numeric string: Integer 5
            // becomes "5" and then 5.0. A missing key becomes "null", which throws
            // NumberFormatException.
            info.setAmount(Double.parseDouble(String.valueOf(map.get("amount"))));
            info.setNum(((Integer)map.get("num")).intValue());
            info.setCoinName(String.valueOf(map.get("coinName")));
            info.setMessage(String.valueOf(map.get("message")));

            // The map key "teamId" fills tId, mirroring convertToMap.
            info.setTId(((Integer)map.get("teamId")).intValue());

            info.setGroupId(((Integer)map.get("groupId")).intValue());
        }
        return info;
    }

    /**
     * info must not be null. Autoboxing stores the int fields as Integer, which matches the casts
     * in convertMapToObject. A round trip keeps all 13 fields, except that a null string field
     * comes back as the text "null".
     */
    public static Map<String,Object> convertToMap(LuckyMoneyInfo info){
        Map<String,Object> map = new HashMap<>();
        map.put("nick",info.getNick());
        map.put("avatar",info.getAvatar());
        map.put("claimStatus",info.getClaimStatus());
        map.put("id",info.getId());
        map.put("uid",info.getUid());
        map.put("senderUid",info.getSenderUid());
        map.put("familyId",info.getFamilyId());
        map.put("amount",info.getAmount());
        map.put("num",info.getNum());
        map.put("coinName",info.getCoinName());
        map.put("message",info.getMessage());
        map.put("teamId",info.getTId());
        map.put("groupId",info.getGroupId());
        return map;
    }


}
