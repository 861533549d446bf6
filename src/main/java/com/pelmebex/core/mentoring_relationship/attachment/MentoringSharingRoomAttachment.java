/*
 * Custom attachment for the push sent when a mentoring broadcast room opens, carrying a
 * MentoringSharingRoomInfo under a fixed sub-type. The bean comes either from parseData, when a
 * message is received, or from the setter, when a message is built. packData serialises whichever
 * value is current back into JSON.
 */
package com.pelmebex.core.mentoring_relationship.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.mentoring_relationship.bean.MentoringSharingRoomInfo;

/**
 * <p> (导师关系) </p>
 * <p> (导师关系广播房间开启的推送) </p>
 */
public class MentoringSharingRoomAttachment extends CustomAttachment {

    private MentoringSharingRoomInfo mentoringSharingRoomInfo;

    public MentoringSharingRoomAttachment() {
        super(CUSTOM_MSG_MENTORING_RELATIONSHIP, CUSTOM_MSG_SUB_MENTORING_RELATIONSHIP_MISSION_SHARE_ROOM);
    }

    public MentoringSharingRoomInfo getMentoringSharingRoomInfo() {
        return mentoringSharingRoomInfo;
    }

    @Override
    protected JSONObject packData() {
        // Serialising to text and parsing it again gives the parent a JSONObject of the bean's
        // fields. The field starts null, so call the setter before packing an outgoing message.
        return JSONObject.parseObject(JSON.toJSONString(mentoringSharingRoomInfo));
    }

    @Override
    protected void parseData(final JSONObject data) {
        mentoringSharingRoomInfo = JSONObject.parseObject(String.valueOf(data), MentoringSharingRoomInfo.class);
    }

    public void setMentoringSharingRoomInfo(final MentoringSharingRoomInfo mentoringSharingRoomInfo) {
        this.mentoringSharingRoomInfo = mentoringSharingRoomInfo;
    }
}
