/*
 * Describes a user in a mentoring relationship, with a nested level bean; the int type field sits
 * beside long constants for master (1) and apprentice (2), and @Data covers both classes.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import lombok.Data;

@Data
public class MentoringUserInfo {

    /** 类型-师傅 */
    public static final long TYPE_MASTER = 1;
    /** 类型-徒弟 */
    public static final long TYPE_APPRENTICE = 2;

    private int uid;
    private int erbanNo;
    private String avatar;
    private String nick;
    private int gender;
    private UserLevelVoBean userLevelVo;
    private int type;

    /**
     * Groups experience and charm data: amounts, URLs, level names, sequence numbers and an
     * experience level group.
     */
    @Data
    public static class UserLevelVoBean {
        private int experAmount;
        private int charmAmount;
        private String experUrl;
        private String charmUrl;
        private String experLevelName;
        private String charmLevelName;
        private String experLevelGrp;
        private int experLevelSeq;
        private int charmLevelSeq;
    }

}
