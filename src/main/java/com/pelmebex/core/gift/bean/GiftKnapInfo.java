/*
 * Lombok data holder that pairs a user id, gift id and count with a nested description of the
 * gift.
 */
package com.pelmebex.core.gift.bean;

import lombok.Data;

@Data
public class GiftKnapInfo {

    private int uid;
    private int giftId;
    private int count;
    private GiftVoBean giftVo;

    @Data
    public static class GiftVoBean {

        private int giftId;
        private String giftName;
        private int goldPrice;
        private String giftUrl;
        private int nobleId;
        private String nobleName;
        /**
         * Lombok drops the is prefix for this boolean field, so its accessors are isNobleGift()
         * and setNobleGift(); the same holds for the other is-named flags below.
         */
        private boolean isNobleGift;
        private int seqNo;
        private int giftType;
        private boolean hasVggPic;
        private String vggUrl;
        private boolean hasLatest;
        private boolean hasTimeLimit;
        private boolean hasEffect;
        private boolean isWholeServer;
        private boolean isSkipRoom;
        private boolean isSendMsg;
    }
}
