/*
 * Holds a mentoring ranking result: one entry for the current user's own rank and a list of ranked
 * master entries, each with profile, noble and level details. Every class uses Lombok @Data, which
 * generates getters, setters, equals, hashCode and toString, so no logic lives here.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import java.util.List;

import lombok.Data;

@Data
public class MentoringRankingDataInfo {
    /**
     * These integer codes tell the current week's ranking apart from the previous week's; no field
     * in this class stores either one.
     */
    public static final int TYPE_THIS_WEEK = 1;
    public static final int TYPE_LAST_WEEK = 2;

    /**
     * No default is assigned, so this stays null until set, and so does the list below.
     */
    private MyRankVoBean myRankVo;
    private List<MasterVosBean> masterVos;

    /**
     * Unset primitive fields such as rank and apprenticeCount read as 0, so a real 0 cannot be
     * told apart from a missing value.
     */
    @Data
    public static class MyRankVoBean {
        private int uid;
        private int erbanNo;
        private String avatar;
        private String nick;
        private int gender;
        private NobleUsersBean nobleUsers;
        private UserLevelVoBean userLevelVo;
        private int apprenticeCount;
        private int rank;

        @Data
        public static class NobleUsersBean {
            private int uid;
            private int nobleId;
            private String nobleName;
            /**
             * This is a long, unlike the other numeric fields, so it can hold values beyond the
             * int range.
             */
            private long expire;
            private int badgeId;
            private String badge;
            private int cardbgId;
            private String cardbg;
            private int zonebgId;
            private String zonebg;
            private int enterHide;
            private int rankHide;
            private int goodNum;
            private int recomCount;
        }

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

    /**
     * NobleUsersBeanX and UserLevelVoBeanX repeat the fields of the MyRankVoBean types but are
     * distinct classes, so one cannot be assigned to the other and values must be copied field by
     * field.
     */
    @Data
    public static class MasterVosBean {
        private int uid;
        private int erbanNo;
        private String avatar;
        private String nick;
        private int gender;
        private NobleUsersBeanX nobleUsers;
        private UserLevelVoBeanX userLevelVo;
        private int appreniceCount;
        private int rank;

        @Data
        public static class NobleUsersBeanX {
            private int uid;
            private int nobleId;
            private String nobleName;
            private long expire;
            private int badgeId;
            private String badge;
            private int cardbgId;
            private String cardbg;
            private int zonebgId;
            private String zonebg;
            private int enterHide;
            private int rankHide;
            private int goodNum;
            private int recomCount;
        }

        @Data
        public static class UserLevelVoBeanX {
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
}
