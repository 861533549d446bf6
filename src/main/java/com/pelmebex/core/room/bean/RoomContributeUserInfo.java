/*
 * Holds one user's row for a ranked room list: profile fields, charm and exper level data, noble
 * data, the gold amount sent, a hidden flag and a ranking. It crosses Android component boundaries
 * as a Parcelable, writing and reading its sixteen persisted fields in one fixed order. It also
 * feeds a multi-type list adapter through getItemType. itemType and emptyBean are never parcelled
 * or compared, so they are lost after a Parcel round trip and have no effect on equals or
 * hashCode.
 */
package com.pelmebex.core.room.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RoomContributeUserInfo implements Parcelable, MultiItemEntity {

  /**
   * View type value that callers may pass to setItemType; nothing inside this class reads it.
   */
  public static final int TYPE_GRID = 1;

  private int uid;
  private int erbanNo;
  private String nick;
  private String avatar;
  private int gender;
  private int experSeq;
  private String experUrl;

  private int charmSeq;
  private String charmUrl;
  private int nobleId;
  private String nobleName;
  private String badge;

  private String micDecorate;
  private int goldAmount; //送出的金币
  private boolean hide; //是否隐身 true-隐身
  private int ranking;

  /**
   * Value returned by getItemType; it stays 0 unless setItemType is called, and it is dropped when
   * the object is parcelled.
   */
  private int itemType;
  /**
   * Marks a placeholder row standing for an empty ranking; only the boolean constructor sets it,
   * and equals, hashCode, toString and the Parcel methods all leave it out.
   */
  private boolean emptyBean;//排行为空

  /**
   * Every other field keeps its default (0, null or false), so a placeholder built here equals a
   * default-constructed bean whenever both flags are ignored.
   */
  public RoomContributeUserInfo(boolean emptyBean) {
    this.emptyBean = emptyBean;
  }

  public boolean isEmptyBean() {
    return emptyBean;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof RoomContributeUserInfo)) {
      return false;
    }

    RoomContributeUserInfo roomContributeUserInfo = (RoomContributeUserInfo) o;
    if (getUid() != roomContributeUserInfo.getUid()) {
      return false;
    }

    if (getErbanNo() != roomContributeUserInfo.getErbanNo()) {
      return false;
    }
    if (getGender() != roomContributeUserInfo.getGender()) {
      return false;
    }
    if (getExperSeq() != roomContributeUserInfo.getExperSeq()) {
      return false;
    }
    if (getCharmSeq() != roomContributeUserInfo.getCharmSeq()) {
      return false;
    }
    if (getNobleId() != roomContributeUserInfo.getNobleId()) {
      return false;
    }
    if (getGoldAmount() != roomContributeUserInfo.getGoldAmount()) {
      return false;
    }
    if (isHide() != roomContributeUserInfo.isHide()) {
      return false;
    }
    if (getRanking() != roomContributeUserInfo.getRanking()) {
      return false;
    }

    if (getNick() != null ? !getNick().equals(roomContributeUserInfo.getNick())
        : roomContributeUserInfo.getNick() != null) {
      return false;
    }
    if (getAvatar() != null ? !getAvatar().equals(roomContributeUserInfo.getAvatar())
        : roomContributeUserInfo.getAvatar() != null) {
      return false;
    }
    if (getExperUrl() != null ? !getExperUrl().equals(roomContributeUserInfo.getExperUrl())
        : roomContributeUserInfo.getExperUrl() != null) {
      return false;
    }
    if (getCharmUrl() != null ? !getCharmUrl().equals(roomContributeUserInfo.getCharmUrl())
        : roomContributeUserInfo.getCharmUrl() != null) {
      return false;
    }
    if (getNobleName() != null ? !getNobleName().equals(roomContributeUserInfo.getNobleName())
        : roomContributeUserInfo.getNobleName() != null) {
      return false;
    }
    if (getBadge() != null ? !getBadge().equals(roomContributeUserInfo.getBadge())
        : roomContributeUserInfo.getBadge() != null) {
      return false;
    }
    return getMicDecorate() != null ?
        getMicDecorate().equals(roomContributeUserInfo.getMicDecorate())
        : roomContributeUserInfo.getMicDecorate() == null;
  }

  @Override
  public int hashCode() {
    int result = getUid();
    result = 31 * result + getErbanNo();
    result = 31 * result + (getNick() != null ? getNick().hashCode() : 0);
    result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
    result = 31 * result + getGender();
    result = 31 * result + getExperSeq();
    result = 31 * result + (getExperUrl() != null ? getExperUrl().hashCode() : 0);
    result = 31 * result + getCharmSeq();
    result = 31 * result + (getCharmUrl() != null ? getCharmUrl().hashCode() : 0);
    result = 31 * result + getNobleId();
    result = 31 * result + (getNobleName() != null ? getNobleName().hashCode() : 0);
    result = 31 * result + (getBadge() != null ? getBadge().hashCode() : 0);
    result = 31 * result + (getMicDecorate() != null ? getMicDecorate().hashCode() : 0);
    result = 31 * result + getGoldAmount();
    result = 31 * result + (isHide() ? 1 : 0);
    result = 31 * result + getRanking();
    return result;
  }

  public int getRanking() {
    return ranking;
  }

  public void setRanking(int ranking) {
    this.ranking = ranking;
  }

  public String getMicDecorate() {
    return micDecorate;
  }

  public void setMicDecorate(String micDecorate) {
    this.micDecorate = micDecorate;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public int getUid() {
    return uid;
  }

  public void setUid(int uid) {
    this.uid = uid;
  }

  public int getErbanNo() {
    return erbanNo;
  }

  public void setErbanNo(int erbanNo) {
    this.erbanNo = erbanNo;
  }

  public String getNick() {
    return nick;
  }

  public void setNick(String nick) {
    this.nick = nick;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public int getGender() {
    return gender;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public int getExperSeq() {
    return experSeq;
  }

  public void setExperSeq(int experSeq) {
    this.experSeq = experSeq;
  }

  public String getExperUrl() {
    return experUrl;
  }

  public void setExperUrl(String experUrl) {
    this.experUrl = experUrl;
  }

  public int getCharmSeq() {
    return charmSeq;
  }

  public void setCharmSeq(int charmSeq) {
    this.charmSeq = charmSeq;
  }

  public String getCharmUrl() {
    return charmUrl;
  }

  public void setCharmUrl(String charmUrl) {
    this.charmUrl = charmUrl;
  }

  public int getNobleId() {
    return nobleId;
  }

  public void setNobleId(int nobleId) {
    this.nobleId = nobleId;
  }

  public String getNobleName() {
    return nobleName;
  }

  public void setNobleName(String nobleName) {
    this.nobleName = nobleName;
  }

  public String getBadge() {
    return badge;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public int getGoldAmount() {
    return goldAmount;
  }

  public void setGoldAmount(int goldAmount) {
    this.goldAmount = goldAmount;
  }

  public boolean isHide() {
    return hide;
  }

  public void setHide(boolean hide) {
    this.hide = hide;
  }

  @Override
  public String toString() {
    // Prints the parcelled fields only; itemType and emptyBean do not appear.
    return "RoomContributeUserInfo{"
        + "uid=" + uid
        + ", erbanNo=" + erbanNo
        + ", nick='" + nick + '\''
        + ", avatar='" + avatar + '\''
        + ", gender=" + gender
        + ", experSeq=" + experSeq
        + ", experUrl='" + experUrl + '\''
        + ", charmSeq=" + charmSeq
        + ", charmUrl='" + charmUrl + '\''
        + ", nobleId=" + nobleId
        + ", nobleName='" + nobleName + '\''
        + ", badge='" + badge + '\''
        + ", micDecorate='" + micDecorate + '\''
        + ", goldAmount=" + goldAmount
        + ", hide=" + hide
        + ", ranking=" + ranking
        + '}';
  }

  /**
   * Returns the value stored by setItemType, or 0 if it was never set.
   */
  @Override
  public int getItemType() {
    // 添加的item类型
    return itemType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.uid);
    dest.writeInt(this.erbanNo);
    dest.writeString(this.nick);
    dest.writeString(this.avatar);
    dest.writeInt(this.gender);
    dest.writeInt(this.experSeq);
    dest.writeString(this.experUrl);
    dest.writeInt(this.charmSeq);
    dest.writeString(this.charmUrl);
    dest.writeInt(this.nobleId);
    dest.writeString(this.nobleName);
    dest.writeString(this.badge);
    dest.writeString(this.micDecorate);
    dest.writeInt(this.goldAmount);
    // The boolean goes out as a single byte, 1 or 0, which the reader turns back with a nonzero
    // check.
    dest.writeByte(this.hide ? (byte) 1 : (byte) 0);
    dest.writeInt(this.ranking);
  }

  /**
   * Leaves all fields at defaults, with emptyBean false and itemType 0.
   */
  public RoomContributeUserInfo() {
  }

  /**
   * Sets every parcelled field; itemType stays 0 and emptyBean false.
   */
  public RoomContributeUserInfo(int uid, int erbanNo, String nick, String avatar, int gender,
      int experSeq, String experUrl, int charmSeq, String charmUrl, int nobleId, String nobleName,
      String badge, String micDecorate, int goldAmount, boolean hide, int ranking) {
    this.uid = uid;
    this.erbanNo = erbanNo;
    this.nick = nick;
    this.avatar = avatar;
    this.gender = gender;
    this.experSeq = experSeq;
    this.experUrl = experUrl;
    this.charmSeq = charmSeq;
    this.charmUrl = charmUrl;
    this.nobleId = nobleId;
    this.nobleName = nobleName;
    this.badge = badge;
    this.micDecorate = micDecorate;
    this.goldAmount = goldAmount;
    this.hide = hide;
    this.ranking = ranking;
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them; CREATOR calls this to rebuild an
   * instance.
   */
  protected RoomContributeUserInfo(Parcel in) {
    this.uid = in.readInt();
    this.erbanNo = in.readInt();
    this.nick = in.readString();
    this.avatar = in.readString();
    this.gender = in.readInt();
    this.experSeq = in.readInt();
    this.experUrl = in.readString();
    this.charmSeq = in.readInt();
    this.charmUrl = in.readString();
    this.nobleId = in.readInt();
    this.nobleName = in.readString();
    this.badge = in.readString();
    this.micDecorate = in.readString();
    this.goldAmount = in.readInt();
    this.hide = in.readByte() != 0;
    this.ranking = in.readInt();
  }

  /**
   * Parcelable requires this static CREATOR to rebuild instances; newArray returns an array of
   * nulls of the requested size.
   */
  public static final Creator<RoomContributeUserInfo> CREATOR = new Creator<RoomContributeUserInfo>() {
    @Override
    public RoomContributeUserInfo createFromParcel(Parcel source) {
      return new RoomContributeUserInfo(source);
    }

    @Override
    public RoomContributeUserInfo[] newArray(int size) {
      return new RoomContributeUserInfo[size];
    }
  };
}
