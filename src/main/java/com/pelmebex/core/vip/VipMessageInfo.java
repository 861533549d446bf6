/*
 * Lombok data holder describing a VIP level change: the user's identity, current and previous VIP
 * names, room, and display images and text.
 */
package com.pelmebex.core.vip;

import lombok.Data;

@Data
public class VipMessageInfo {
  private long uid;
  private String nick;
  private String avatar;
  private long erbanNo;
  private String currVipName; //当前vip名称
  private String preVipName;   //上一个vip名称
  private long roomUid; // 房间ID
  private String floatPic;
  private String content;
  private String vipIcon; //vip图标
}
