/*
 * Carries a monster's status and display assets as a monster-hunting attachment whose sub-type the
 * caller chooses, so one class serves every status message built this way. packData copies
 * twenty-three properties of the held DataBean into a fastjson object under fixed keys, and
 * parseData rebuilds a DataBean from such an object through Gson. The bean must be set, by
 * setDataBean or parseData, before packData runs.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;

public class MonsterStatusAttachment extends CustomAttachment {
    private MonsterProtocol.DataBean dataBean;

    /**
     * The sub-type is not fixed here; it is whatever the caller passes, paired with the
     * monster-hunting header.
     */
    public MonsterStatusAttachment(int second) {
        super(CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING,second);
    }

    public MonsterProtocol.DataBean getDataBean() {
        return dataBean;
    }

    @Override
    protected JSONObject packData() {
        // There is no null check on dataBean, so packing an attachment whose bean was never set
        // throws NullPointerException.
        JSONObject data = new JSONObject();
        data.put("appearDuration", dataBean.getAppearDuration());
        data.put("appearRoomUid", dataBean.getAppearRoomUid());
        data.put("appearSvg", dataBean.getAppearSvg());
        data.put("appearTime", dataBean.getAppearTime());
        data.put("attackSvg", dataBean.getAttackSvg());
        data.put("beforeAppearSeconds", dataBean.getBeforeAppearSeconds());
        data.put("beforeDisappearSeconds", dataBean.getBeforeDisappearSeconds());
        data.put("defeatSvg", dataBean.getDefeatSvg());
        data.put("disappearTime", dataBean.getDisappearTime());
        data.put("escapeSvg", dataBean.getEscapeSvg());
        data.put("hallNotifyBg", dataBean.getHallNotifyBg());
        data.put("hallNotifyClockImg", dataBean.getHallNotifyClockImg());
        data.put("monsterId", dataBean.getMonsterId());
        data.put("monsterImg", dataBean.getMonsterImg());
        data.put("monsterName", dataBean.getMonsterName());
        data.put("monsterStatus", dataBean.getMonsterStatus());
        data.put("normalSvg", dataBean.getNormalSvg());
        data.put("notifyMessage", dataBean.getNotifyMessage());
        data.put("remainBlood", dataBean.getRemainBlood());
        data.put("roomNotifyBg", dataBean.getRoomNotifyBg());
        data.put("roomNotifyClockImg", dataBean.getRoomNotifyClockImg());
        data.put("serverTime", dataBean.getServerTime());
        data.put("totalBlood", dataBean.getTotalBlood());
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // 反序列化成DataBean
        Gson gson = new Gson();
        // Gson maps each key onto the DataBean field of the same name, so a key renamed in
        // packData without a matching field would come back unset.
        this.dataBean = gson.fromJson(data.toJSONString(), MonsterProtocol.DataBean.class);
    }

    public void setDataBean(MonsterProtocol.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public String toString() {
        return "MonsterStatusAttachment{" +
                "dataBean=" + dataBean +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
