/*
 * Carries a level-up event as two strings, the level sequence and the level name. packData and
 * parseData write and read them under the same two keys.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class LevelUpAttachment extends CustomAttachment {

    public String levelSeq;

    public String levelName;

    public LevelUpAttachment(int type, int subType) {
        super(type, subType);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("levelSeq", levelSeq);
        data.put("levelName", levelName);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);
        // data is not null-checked, so a null payload throws a NullPointerException here.
        levelSeq = data.getString("levelSeq");
        levelName = data.getString("levelName");
    }
}
