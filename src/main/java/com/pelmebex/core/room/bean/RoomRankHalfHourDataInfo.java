/*
 * Pairs one RoomRankHalfHourMeInfo, held as me, with a list of RoomRankHalfHourRankInfo entries;
 * both stay null until their setters run.
 */
package com.pelmebex.core.room.bean;

import java.util.List;

public class RoomRankHalfHourDataInfo {

  private RoomRankHalfHourMeInfo me;
  private List<RoomRankHalfHourRankInfo> rankVoList;

  public RoomRankHalfHourMeInfo getMe() {
    return me;
  }

  public List<RoomRankHalfHourRankInfo> getRankVoList() {
    return rankVoList;
  }

  public void setMe(RoomRankHalfHourMeInfo me) {
    this.me = me;
  }

  public void setRankVoList(List<RoomRankHalfHourRankInfo> rankVoList) {
    this.rankVoList = rankVoList;
  }
}
