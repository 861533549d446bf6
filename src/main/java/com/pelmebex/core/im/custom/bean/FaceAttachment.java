/*
 * Carries a uid and a list of received faces as the message's data, written as two keys and read
 * back from the same two.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.room.face.FaceReceiveInfo;

import java.util.List;

/**
 * 表情消息 (header 9, or 25 for the dice/dragon faces): the faces sent, with the result frames drawn
 * for each sender; uid is the user the message is credited to.
 */
public class FaceAttachment extends CustomAttachment {

    private long uid;
    private List<FaceReceiveInfo> faceReceiveInfos;

    public FaceAttachment(int first, int second) {
        super(first, second);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<FaceReceiveInfo> getFaceReceiveInfos() {
        return faceReceiveInfos;
    }

    public void setFaceReceiveInfos(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // These keys must match the ones parseData reads.
        object.put("uid", uid);
        object.put("faceReceiveInfos", JSON.toJSON(faceReceiveInfos));
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getLongValue gives 0 when uid is missing.
        uid = data.getLongValue("uid");
        // The list is read back from its JSON text; a missing key gives null text, which leaves
        // the list null.
        faceReceiveInfos = JSON.parseArray(data.getString("faceReceiveInfos"), FaceReceiveInfo.class);
    }
}
