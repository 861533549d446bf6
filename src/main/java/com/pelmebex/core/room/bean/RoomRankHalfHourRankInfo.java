/*
 * Plain mutable holder for one entry of the ranking list in RoomRankHalfHourDataInfo: profile
 * fields, roomTitle, seqNo, totalNum and uid. It keeps only the URL forms of the charm and exper
 * levels, with no seq numbers.
 */
package com.pelmebex.core.room.bean;

public class RoomRankHalfHourRankInfo {

  private String avatar;
  private String charmUrl;
  /**
   * long here, while RoomRankHalfHourMeInfo keeps erbanNo as int.
   */
  private long erbanNo;
  private String experUrl;
  private int gender;
  private String nick;
  private int nobleId;
  private String roomTitle;
  /**
   * seqNo and totalNum read 0 when never set.
   */
  private int seqNo;
  private int totalNum;
  /**
   * long here, whereas RoomContributeUserInfo holds uid as int, so moving a value there needs a
   * narrowing cast.
   */
  private long uid;


  public String getAvatar() {
    return avatar;
  }

  public String getCharmUrl() {
    return charmUrl;
  }

  public long getErbanNo() {
    return erbanNo;
  }

  public String getExperUrl() {
    return experUrl;
  }

  public int getGender() {
    return gender;
  }

  public String getNick() {
    return nick;
  }

  public int getNobleId() {
    return nobleId;
  }

  public String getRoomTitle() {
    return roomTitle;
  }

  public int getSeqNo() {
    return seqNo;
  }

  public int getTotalNum() {
    return totalNum;
  }

  public long getUid() {
    return uid;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setCharmUrl(String charmUrl) {
    this.charmUrl = charmUrl;
  }

  public void setErbanNo(long erbanNo) {
    this.erbanNo = erbanNo;
  }

  public void setExperUrl(String experUrl) {
    this.experUrl = experUrl;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public void setNick(String nick) {
    this.nick = nick;
  }

  public void setNobleId(int nobleId) {
    this.nobleId = nobleId;
  }

  public void setRoomTitle(String roomTitle) {
    this.roomTitle = roomTitle;
  }

  public void setSeqNo(int seqNo) {
    this.seqNo = seqNo;
  }

  public void setTotalNum(int totalNum) {
    this.totalNum = totalNum;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }
}
