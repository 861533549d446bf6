/*
 * Carries a match message: text content, a match id and a flag saying whether its button opens the
 * match detail page. packData writes the three values, and parseData reads back only the keys that
 * are present. Fields have getters but no setters, so they are filled only by parsing.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

import lombok.Getter;

@Getter
public class MatchAttachment extends CustomAttachment {

    private String content;

    /**
     * 赛事id
     */
    private String matchId;

    /**
     * 是否需要将按钮跳转至赛事详情页
     */
    private boolean isNeedForwardToMatchDetail;

    /**
     * The header type is fixed to the match type, and the caller picks the subtype.
     */
    public MatchAttachment(int subType) {
        super(CUSTOM_MSG_MATCH, subType);
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        jsonObject.put("matchId", matchId);
        jsonObject.put("isNeedForwardToMatchDetail", isNeedForwardToMatchDetail);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        // A key missing from the payload leaves its field unchanged, which on a fresh instance
        // means null or false.
        if (data != null) {
            if (data.containsKey("content")) {
                content = data.getString("content");
            }
            if (data.containsKey("matchId")) {
                matchId = data.getString("matchId");
            }
            if (data.containsKey("isNeedForwardToMatchDetail")) {
                isNeedForwardToMatchDetail = data.getBooleanValue("isNeedForwardToMatchDetail");
            }
        }
    }

}
