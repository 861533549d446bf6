package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.skill.entity.SkillNotifyEntity;

public class SkillMsgAttachment extends CustomAttachment {


    public SkillMsgAttachment(int subType) {
        // Main type is fixed at 87; only the sub type varies.
        super(87, subType);
    }

    private SkillNotifyEntity entity;

    @Override
    protected JSONObject packData() {
        return JSON.parseObject(new Gson().toJson(entity));
    }

    @Override
    protected void parseData(JSONObject data) {
        // A null payload leaves entity unset, so getEntity may return null.
        if (null != data) {
            String json = data.toJSONString();
            // Nested objects can arrive as escaped JSON strings, e.g. "skill":"{\"a\":1}".
            // Removing every backslash and the quotes around braces turns that into
            // "skill":{"a":1} so Gson can read it as an object. Any other backslash in the text is
            // removed too.
            if (json.contains("\\")) {
                json = json.replace("\\", "");
                if (json.contains("\"{")) {
                    json = json.replace("\"{", "{");
                }
                if (json.contains("}\"")) {
                    json = json.replace("}\"", "}");
                }
            }
            //擅长技能字符串 特殊处理
            entity = new Gson().fromJson(json, SkillNotifyEntity.class);
        }
    }

    public SkillNotifyEntity getEntity() {
        return entity;
    }
}
