package com.pelmebex.core.room.bean;

/**
 * Mode codes are not consecutive; 2, 4 and 6 have no name here.
 */
public interface RoomModeType {

  // 正常模式
  int NORMAL_MODE = 0;

  //开麦模式
  int OPEN_MICRO_MODE = 1;

  //PK模式
  int OPEN_PK_MODE = 3;
  //声音匹配
  int OPEN_DATING_MODE = 5;
  // 一起约模式
  int OPEN_ANOTHER_PK_MODE = 7;
}
