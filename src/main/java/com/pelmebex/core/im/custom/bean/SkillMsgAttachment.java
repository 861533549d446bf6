package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.skill.entity.SkillNotifyEntity;

import java.util.Map;

public class SkillMsgAttachment extends CustomAttachment {


    public SkillMsgAttachment(int subType) {
        // Main type is fixed at 87; only the sub type varies.
        super(SKILL_MSG_AUDIO, subType);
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
            // Nested objects can arrive as escaped JSON strings, e.g. "skill":"{\"a\":1}".
            // String values that parse as JSON objects are replaced by the parsed object so Gson
            // can read them as objects; all other text is kept as is.
            String json = ((JSONObject) unwrapNested(data)).toJSONString();
            //擅长技能字符串 特殊处理
            entity = new Gson().fromJson(json, SkillNotifyEntity.class);
        }
    }

    public SkillNotifyEntity getEntity() {
        return entity;
    }

    private static Object unwrapNested(Object value) {
        if (value instanceof JSONObject) {
            JSONObject copy = new JSONObject();
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                copy.put(e.getKey(), unwrapNested(e.getValue()));
            }
            return copy;
        }
        if (value instanceof JSONArray) {
            JSONArray copy = new JSONArray();
            for (Object item : (JSONArray) value) {
                copy.add(unwrapNested(item));
            }
            return copy;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("{") && s.endsWith("}")) {
                try {
                    return unwrapNested(JSON.parseObject(s));
                } catch (RuntimeException ignored) {
                    // not a JSON object, keep the text
                }
            }
        }
        return value;
    }
}
