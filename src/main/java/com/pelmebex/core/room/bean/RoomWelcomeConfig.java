/*
 * Holds a message string and a fans flag with value equality over both. equals checks identity,
 * then type, then whether the other side's canEqual accepts this object, then isFans, then a
 * null-safe msg compare.
 */
package com.pelmebex.core.room.bean;

/**
 * 房间欢迎语信息
 */
public class RoomWelcomeConfig {

  private boolean isFans;
  private String msg;

  protected boolean canEqual(Object other) {
    return other instanceof RoomWelcomeConfig;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof RoomWelcomeConfig)) {
      return false;
    } else {
      RoomWelcomeConfig other = (RoomWelcomeConfig) o;
      if (!other.canEqual(this)) {
        return false;
      } else if (this.isFans() != other.isFans()) {
        return false;
      } else {
        Object this$msg = this.getMsg();
        Object other$msg = other.getMsg();
        if (this$msg == null) {
          if (other$msg != null) {
            return false;
          }
        } else if (!this$msg.equals(other$msg)) {
          return false;
        }
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    byte PRIME = 59;
    int result = 1;
    // true adds 79 and false adds 97, and a null msg adds 43; e.g. isFans false with msg null
    // gives (1*59+97)*59+43 = 9247.
    result = result * PRIME + (this.isFans() ? 79 : 97);
    Object $msg = this.getMsg();
    result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
    return result;
  }

  public boolean isFans() {
    return this.isFans;
  }

  public String getMsg() {
    return this.msg;
  }

  public void setFans(boolean isFans) {
    this.isFans = isFans;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  @Override
  public String toString() {
    return "RoomWelcomeConfig(isFans=" + this.isFans() + ", msg=" + this.getMsg() + ")";
  }


}
