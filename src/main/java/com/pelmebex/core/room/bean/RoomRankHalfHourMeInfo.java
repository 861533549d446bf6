/*
 * Plain mutable holder of profile fields, the charm and exper seq and URL pairs, roomTitle, seqNo
 * and totalNum, with no logic beyond getters and setters. Unlike RoomRankHalfHourRankInfo it keeps
 * the two seq numbers but has no uid.
 */
package com.pelmebex.core.room.bean;

public class RoomRankHalfHourMeInfo {

  private String avatar;
  private int charmSeq;
  private String charmUrl;
  /**
   * Stored as int here while RoomRankHalfHourRankInfo stores erbanNo as long, so copying a rank
   * entry's value into this field needs a narrowing cast.
   */
  private int erbanNo;
  private int experSeq;
  private String experUrl;
  private int gender;

  private String nick;
  private int nobleId;
  private String roomTitle;
  /**
   * seqNo and totalNum default to 0 when never set, so 0 cannot be told apart from a missing
   * value.
   */
  private int seqNo;
  private int totalNum;

  public String getAvatar() {
    return avatar;
  }

  public int getCharmSeq() {
    return charmSeq;
  }

  public String getCharmUrl() {
    return charmUrl;
  }

  public int getErbanNo() {
    return erbanNo;
  }

  public int getExperSeq() {
    return experSeq;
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

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setCharmSeq(int charmSeq) {
    this.charmSeq = charmSeq;
  }

  public void setCharmUrl(String charmUrl) {
    this.charmUrl = charmUrl;
  }

  public void setErbanNo(int erbanNo) {
    this.erbanNo = erbanNo;
  }

  public void setExperSeq(int experSeq) {
    this.experSeq = experSeq;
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
}
