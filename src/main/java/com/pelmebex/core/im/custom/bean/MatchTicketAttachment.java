/*
 * Carries a single text content under the header type 74, with the subtype chosen by the caller.
 * content is written by packData and filled by parseData only when the key is present.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class MatchTicketAttachment extends CustomAttachment {

    private String content;

    public MatchTicketAttachment(int subType) {
        // The header type is the literal 74 rather than a named constant.
        super(74, subType);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", content);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        super.parseData(data);

        if (data != null) {
            // If the payload is null or lacks "content", the field keeps its current value.
            if (data.containsKey("content")) {
                content = data.getString("content");
            }
        }
    }
}
