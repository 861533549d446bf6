/*
 * Carries a room mic-queue event as a custom message attachment. packData writes the public fields
 * into a JSON object, and parseData reads them back from one under the same keys. Both methods
 * override CustomAttachment hooks, and the constructor passes its two ints straight to that base.
 * roomQueueInfo is neither packed nor parsed here, so it does not travel through this JSON.
 */
package com.pelmebex.core.bean.attachmsg;

import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.im.custom.bean.CustomAttachment;

public class RoomQueueMsgAttachment extends CustomAttachment {

    /**
     * uid : 用户uid
     * micPosition : 麦位置
     */
    public RoomQueueInfo roomQueueInfo;
    public String uid;
    public int micPosition;
    public long handleUid;
    public String handleNick;
    public String targetNick;
    public int groupType;

    public RoomQueueMsgAttachment(int first, int second) {
        super(first, second);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // Null strings are left out rather than written as nulls, while handleUid and micPosition
        // are primitives and are always written, as 0 if never set.
        if (uid != null)
            data.put("uid", uid);

        data.put("handleUid", handleUid);

        if (handleNick != null)
            data.put("handleNick", handleNick);
        if (targetNick != null)
            data.put("targetNick", targetNick);
        data.put("micPosition", micPosition);
        // A groupType of 0 is omitted; parseData then leaves the field as it was, so a freshly
        // constructed instance still reads 0.
        if (groupType != 0) {
            data.put("groupType", groupType);
        }
        return data;
    }


    @Override
    protected void parseData(JSONObject data) {
        // The base class parses first. After that, each field is overwritten only when its key is
        // present, so a missing key keeps the field's current value instead of resetting it.
        super.parseData(data);
        if (data != null) {
            if (data.containsKey("uid"))
                this.uid = data.getString("uid");
            if (data.containsKey("micPosition"))
                this.micPosition = data.getIntValue("micPosition");
            if (data.containsKey("handleUid"))
                this.handleUid = data.getLongValue("handleUid");
            if (data.containsKey("handleNick"))
                this.handleNick = data.getString("handleNick");
            if (data.containsKey("targetNick"))
                this.targetNick = data.getString("targetNick");
            if (data.containsKey("groupType"))
                this.groupType = data.getInteger("groupType");
        }
    }

}
