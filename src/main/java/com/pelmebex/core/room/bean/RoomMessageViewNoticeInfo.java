/*
 * Serializable holder for one tips string with value equality on that string. equals also requires
 * the other object to accept this one through canEqual, so a subclass that overrides canEqual can
 * refuse to equal this class and keep equals symmetric.
 */
package com.pelmebex.core.room.bean;

import java.io.Serializable;

/**
 * page room 滚动的公告横幅
 */
public class RoomMessageViewNoticeInfo implements Serializable {

  private String tips;

  protected boolean canEqual(Object other) {
    return other instanceof RoomMessageViewNoticeInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RoomMessageViewNoticeInfo)) {
      return false;
    }
    RoomMessageViewNoticeInfo other = (RoomMessageViewNoticeInfo) o;
    if (!other.canEqual((Object) this)) {
      return false;
    }
    String this$tips = this.getTips();
    String other$tips = other.getTips();
    if (this$tips == null ? other$tips != null : !this$tips.equals(other$tips)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    String $tips = this.getTips();
    // Starts at 1, multiplies by 59 and adds the tips hash, or 43 for null tips, e.g. null gives
    // 1*59+43 = 102.
    result = result * PRIME + ($tips == null ? 43 : $tips.hashCode());
    return result;
  }

  public String getTips() {
    return this.tips;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  @Override
  public String toString() {
    return "RoomMessageViewNoticeInfo(tips=" + this.getTips() + ")";
  }


}
