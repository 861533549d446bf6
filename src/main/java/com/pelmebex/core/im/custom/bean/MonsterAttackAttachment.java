/*
 * Carries one monster-hunting attack as a custom attachment, using the monster-hunting header and
 * the attack sub-type. When sending, packData flattens the held MonsterAttackInfo into fifteen
 * named keys of a fastjson object. When receiving, parseData turns the whole object back into a
 * MonsterAttackInfo through Gson, by way of its JSON text.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.monsterhunting.bean.MonsterAttackInfo;

/**
 * 猎魔攻击
 *
 */
public class MonsterAttackAttachment extends CustomAttachment {
    /**
     * Filled either by setMonsterAttackInfo before sending or by parseData on receipt. packData
     * reads it without a null check, so it must be set first.
     */
    private MonsterAttackInfo monsterAttackReceiveInfo;
    private String uid;

    public MonsterAttackAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING, CUSTOM_NOTI_SUB_GAME_ATTACK);
    }

    public MonsterAttackInfo getMonsterAttackReceiveInfo() {
        return monsterAttackReceiveInfo;
    }

    public String getUid() {
        return uid;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("uid", monsterAttackReceiveInfo.getUid());
        data.put("avatar", monsterAttackReceiveInfo.getAvatar());
        data.put("nick", monsterAttackReceiveInfo.getNick());
        data.put("monsterId", monsterAttackReceiveInfo.getMonsterId());
        data.put("monsterName", monsterAttackReceiveInfo.getMonsterName());
        data.put("monsterRemainBlood", monsterAttackReceiveInfo.getMonsterRemainBlood());
        data.put("monsterTotalBlood", monsterAttackReceiveInfo.getMonsterTotalBlood());
        data.put("monsterStatus", monsterAttackReceiveInfo.getMonsterStatus());
        data.put("beforeDisappearSeconds", monsterAttackReceiveInfo.getBeforeDisappearSeconds());
        data.put("magicId", monsterAttackReceiveInfo.getMagicId());
        data.put("magicIcon", monsterAttackReceiveInfo.getMagicIcon());
        data.put("impactValue", monsterAttackReceiveInfo.getImpactValue());
        data.put("remainMills", monsterAttackReceiveInfo.getRemainMills());
        data.put("playEffect", monsterAttackReceiveInfo.getPlayEffect());
        data.put("sequence", monsterAttackReceiveInfo.getSequence());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // 反序列化成MonsterAttackInfo
        Gson gson = new Gson();
        // Converts the fastjson object to text so Gson can read it. Gson fills fields by name, so
        // keys absent from data leave the matching fields at their defaults.
        this.monsterAttackReceiveInfo = gson.fromJson(data.toJSONString(), MonsterAttackInfo.class);
    }

    public void setMonsterAttackInfo(MonsterAttackInfo monsterAttackReceiveInfo) {
        this.monsterAttackReceiveInfo = monsterAttackReceiveInfo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
