/*
 * Holds three int caps from the server, with value-based equals, hashCode and toString over all
 * three; each field stays 0 until set.
 */
package com.pelmebex.core.module_hall.team.bean;

/**
 * 聊天群限制
 */
public class HTeamChatLimit {
    private int publicMax;
    private int privateMax;
    private int memberMax;

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * with a plain HTeamChatLimit and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HTeamChatLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof HTeamChatLimit)) {
            return false;
        } else {
            HTeamChatLimit other = (HTeamChatLimit)o;
            if (!other.canEqual(this)) {
                return false;
            } else if (this.getPublicMax() != other.getPublicMax()) {
                return false;
            } else if (this.getPrivateMax() != other.getPrivateMax()) {
                return false;
            } else {
                return this.getMemberMax() == other.getMemberMax();
            }
        }
    }

    public int getMemberMax() {
        return this.memberMax;
    }

    public int getPrivateMax() {
        return this.privateMax;
    }

    public int getPublicMax() {
        return this.publicMax;
    }

    @Override
    public int hashCode() {
        // Example: publicMax 1, privateMax 2 and memberMax 3 give 59+1=60, then 60*59+2=3542, then
        // 3542*59+3=208981; large values overflow and wrap silently.
        int result = 59 + this.getPublicMax();
        result = result * 59 + this.getPrivateMax();
        result = result * 59 + this.getMemberMax();
        return result;
    }

    public void setMemberMax(int memberMax) {
        this.memberMax = memberMax;
    }

    public void setPrivateMax(int privateMax) {
        this.privateMax = privateMax;
    }

    public void setPublicMax(int publicMax) {
        this.publicMax = publicMax;
    }

    @Override
    public String toString() {
        return "HTeamChatLimit(publicMax=" + this.getPublicMax() + ", privateMax=" + this.getPrivateMax() + ", memberMax=" + this.getMemberMax() + ")";
    }
}
