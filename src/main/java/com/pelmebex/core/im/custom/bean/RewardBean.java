/*
 * Serializable holder for a reward: an amount and an id kept as strings, a service duration and a
 * user id, exposed only through getters and setters with no logic of their own.
 */
package com.pelmebex.core.im.custom.bean;

import java.io.Serializable;

public class RewardBean implements Serializable {
        private String rewardMoney;
        private String rewardId;
        /**
         * Left unset, servDura and uid read as 0 and the two string fields as null.
         */
        private int servDura;
        private long uid;

        public String getRewardId() {
            return rewardId;
        }

        public String getRewardMoney() {
            return rewardMoney;
        }

        public int getServDura() {
            return servDura;
        }

        public long getUid() {
            return uid;
        }

        public void setRewardId(String rewardId) {
            this.rewardId = rewardId;
        }

        public void setRewardMoney(String rewardMoney) {
            this.rewardMoney = rewardMoney;
        }

        public void setServDura(int servDura) {
            this.servDura = servDura;
        }

        public void setUid(long uid) {
            this.uid = uid;
    }
}
