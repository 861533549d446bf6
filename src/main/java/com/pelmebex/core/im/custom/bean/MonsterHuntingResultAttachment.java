/*
 * Wraps a MonsterHuntingResult as a monster-hunting result attachment and converts it between the
 * object and a fastjson tree in both directions.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.monsterhunting.bean.MonsterHuntingResult;

public class MonsterHuntingResultAttachment extends CustomAttachment {
    private MonsterHuntingResult result;

    public MonsterHuntingResultAttachment() {
        super(CUSTOM_MSG_HEADER_TYPE_MONSTER_HUNTING, CUSTOM_NOTI_SUB_GAME_RESULT);
    }

    public MonsterHuntingResult getResult() {
        return result;
    }

    @Override
    protected JSONObject packData() {
        // Serializes the result to JSON text with fastjson and parses that text back, giving a
        // JSONObject whose keys follow fastjson's view of the result's properties.
        return JSON.parseObject(JSON.toJSONString(result));
    }

    @Override
    protected void parseData(JSONObject data) {
        Gson gson = new Gson();
        // Gson reads the same text back into a new result, field by field.
        this.result = gson.fromJson(data.toJSONString(), MonsterHuntingResult.class);
    }

    public void setResult(MonsterHuntingResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MonsterHuntingResultAttachment{" +
                "result=" + result +
                ", first=" + first +
                ", second=" + second +
                '}';
    }
}
