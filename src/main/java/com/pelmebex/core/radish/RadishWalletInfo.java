/*
 * Holds a user's wallet balance for one currency type plus a use status, as returned by
 * /wallet/get. Equality and hashing cover all four fields, and canEqual keeps equals symmetric for
 * subclasses.
 */
package com.pelmebex.core.radish;

public class RadishWalletInfo {

    private long uid;
    /**
     * This is the balance; minusRadish keeps it at or above 0 when deducting.
     */
    private long amount;
    private byte currencyType;
    private byte useStaus;

    public long getAmount() {
        return amount;
    }

    public byte getCurrencyType() {
        return currencyType;
    }

    public byte getUseStaus() {
        return useStaus;
    }

    public long getUid() {
        return uid;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCurrencyType(byte currencyType) {
        this.currencyType = currencyType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUseStaus(byte useStaus) {
        this.useStaus = useStaus;
    }

    @Override
    public String toString() {
        return "RadishWalletInfo(uid=" + getUid() + ", amount=" + getAmount() + ", currencyType=" + getCurrencyType() + ", useStaus=" + getUseStaus() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RadishWalletInfo)) return false;
        RadishWalletInfo other = (RadishWalletInfo) o;
        // A subclass that overrides canEqual can refuse equality with plain instances, so
        // a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this)) return false;
        if (this.getUid() != other.getUid()) return false;
        if (this.getAmount() != other.getAmount()) return false;
        if (this.getCurrencyType() != other.getCurrencyType()) return false;
        if (this.getUseStaus() != other.getUseStaus()) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof RadishWalletInfo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $uid = this.getUid();
        // Each long is folded to an int by XORing its high 32 bits into the low ones, then mixed
        // in with the prime 59. For example, uid 1 with every other field 0 gives 60, then 3540,
        // 208860 and finally 12322740.
        result = result * PRIME + (int) ($uid >>> 32 ^ $uid);
        final long $amount = this.getAmount();
        result = result * PRIME + (int) ($amount >>> 32 ^ $amount);
        result = result * PRIME + this.getCurrencyType();
        result = result * PRIME + this.getUseStaus();
        return result;
    }
}
