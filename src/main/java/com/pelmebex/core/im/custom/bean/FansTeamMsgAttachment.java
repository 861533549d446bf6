/*
 * Holds a FansTeamMsgInfo for messages under the fixed CUSTOM_MSG_FANS_TEAM header, with the sub
 * code supplied by the caller.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pelmebex.core.fansteam.FansTeamMsgInfo;

public class FansTeamMsgAttachment extends CustomAttachment {
    public FansTeamMsgInfo getFansTeamMsgInfo() {
        return fansTeamMsgInfo;
    }

    public void setFansTeamMsgInfo(FansTeamMsgInfo fansTeamMsgInfo) {
        this.fansTeamMsgInfo = fansTeamMsgInfo;
    }

    private FansTeamMsgInfo fansTeamMsgInfo;

    public FansTeamMsgAttachment(int second) {
        super(CUSTOM_MSG_FANS_TEAM, second);
    }



    @Override
    protected JSONObject packData() {
        return null;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Gson converts the whole payload object, not a nested key, into FansTeamMsgInfo through
        // its JSON text; a null data throws here.
        fansTeamMsgInfo = new Gson().fromJson(data.toJSONString(), FansTeamMsgInfo.class);
    }
}
