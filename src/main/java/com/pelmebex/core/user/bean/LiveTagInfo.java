/*
 * Carries a user's live-tag flag, skill tag and skill name plus a list of live skills, with Lombok
 * supplying accessors; both classes are Serializable, so the whole tree can be passed as one
 * object.
 */
package com.pelmebex.core.user.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 直播标签信息
 **/
@Getter
@Setter
public class LiveTagInfo implements Serializable {

    /**
     * skillTag : 陪聊
     * liveTag : true
     */

    private String skillTag;
    private boolean liveTag;
    private String liveSkillName;
    private List<LiveSkillVoListBean> liveSkillVoList;

    @Getter
    @Setter
    public static class LiveSkillVoListBean implements Serializable {
        /**
         * id : 8
         * liveId : 11
         * skillName : 谈天说地
         * skillType : 5
         * valid : 0
         * status : 0
         * hasUse : 0
         */

        private long id;
        private long liveId;
        private String skillName;
        private String skillPicture;
        private String skillType;
        private int valid;
        private int status;
        private int hasUse;

        /**
         * Declared by hand with an int parameter, so Lombok generates no other setId; the long
         * field can only be filled from int values, widened on assignment.
         */
        public void setId(int id) {
            this.id = id;
        }

        /**
         * Same int-to-long widening as setId, for the same reason.
         */
        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }
    }
}
