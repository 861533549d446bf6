/*
 * Lombok data holder for a serializable ranking list; each entry carries a user's identity,
 * display details, two level images, an amount and a ranking position.
 */
package com.pelmebex.core.room.treasure_box.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BoxRankingInfo implements Serializable {

    private List<RankVosBean> rankVos;

    @Data
    public static class RankVosBean{

        private int uid;
        private int erbanNo;
        private String nick;
        private String avatar;
        private int gender;
        private int experSeq;
        private String experUrl;
        private int charmSeq;
        private String charmUrl;
        private int amount;
        private int ranking;
    }

}
