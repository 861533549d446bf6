/*
 * Serializable record of one noble tier's privileges: an id and name, four int amounts for opening
 * and renewing, and many byte flags. Each flag is read through an is-getter that treats any stored
 * value of 1 or more as granted and 0 or any negative value as not granted. Setters store the raw
 * byte unchanged, so the threshold is applied only when a flag is read. The fields are not
 * validated against each other and none depends on another.
 */
package com.pelmebex.core.noble;

import java.io.Serializable;

/**
 * @Description：专属特权
 */
public class NobleRight implements Serializable {
 /**
  * Identifier of the tier; it is stored as given by setId and nothing here checks it.
  */
 private int  id;
 /**
  * Each byte field from here to userPage, except the int amounts among them, is a privilege flag.
  * It keeps whatever value was set and is interpreted only by its is-getter.
  */
 private byte  chatBubble;
 private byte  enterHide;
 private byte  enterNotice;
 private byte  goodNum;
 private byte  micDecorate;
 private byte  micHalo;
 private byte  nobleGift;
 private byte  openEffect;
 /**
  * The open and renew gold and return amounts are plain ints, returned as stored with no threshold
  * or conversion.
  */
 private int   openGold;
 private byte  openNotice;
 private int   openReturn;
 private byte  prevent;
 private byte  rankHide;
 private byte  recomRoom;
 private int   renewGold;
 private int   renewReturn;
 private byte  roomBackground;
 private byte  roomMedal;
 private byte  screenMedal;
 private byte  spacialFace;
 private byte  specialService;
 private byte  userMedal;
 private byte  userPage;
 /**
  * Display name of the tier; it stays null until setName is called.
  */
 private String name;

 public int getId() {
  return id;
 }

 public String getName() {
  return name;
 }

 public int getOpenGold() {
  return openGold;
 }

 public int getOpenReturn() {
  return openReturn;
 }

 public int getRenewGold() {
  return renewGold;
 }

 public int getRenewReturn() {
  return renewReturn;
 }

 /**
  * Reads the flag as granted for any value of 1 or more, so stored values 1, 2 and 127 all give
  * true, while 0, -1 and -128 give false. Every other is-getter in this class uses the same test.
  */
 public boolean isChatBubble() {
  return chatBubble >= 1;
 }

 public boolean isEnterHide() {
  return enterHide >= 1;
 }

 public boolean isEnterNotice() {
  return enterNotice >= 1;
 }

 public boolean isGoodNum() {
  return goodNum >= 1;
 }

 public boolean isMicDecorate() {
  return micDecorate >= 1;
 }

 public boolean isMicHalo() {
  return micHalo >= 1;
 }

 public boolean isNobleGift() {
  return nobleGift >= 1;
 }

 public boolean isOpenEffect() {
  return openEffect >= 1;
 }

 public boolean isOpenNotice() {
  return openNotice >= 1;
 }

 public boolean isPrevent() {
  return prevent >= 1;
 }

 public boolean isRankHide() {
  return rankHide >= 1;
 }

 public boolean isRecomRoom() {
  return recomRoom >= 1;
 }

 public boolean isRoomBackground() {
  return roomBackground >= 1;
 }

 public boolean isRoomMedal() {
  return roomMedal >= 1;
 }

 public boolean isScreenMedal() {
  return screenMedal >= 1;
 }


 public boolean isSpacialFace() {
  return spacialFace >= 1;
 }

 public boolean isSpecialService() {
  return specialService >= 1;
 }

 public boolean isUserMedal() {
  return userMedal >= 1;
 }

 public boolean isUserPage() {
  return userPage >= 1;
 }

 /**
  * Stores the byte as is, so a caller can set 5 and isChatBubble will still report only true. The
  * flag setters below behave the same way.
  */
 public void setChatBubble(byte chatBubble) {
  this.chatBubble = chatBubble;
 }

 public void setEnterHide(byte enterHide) {
  this.enterHide = enterHide;
 }

 public void setEnterNotice(byte enterNotice) {
  this.enterNotice = enterNotice;
 }

 public void setGoodNum(byte goodNum) {
  this.goodNum = goodNum;
 }

 public void setId(int id) {
  this.id = id;
 }

 public void setMicDecorate(byte micDecorate) {
  this.micDecorate = micDecorate;
 }

 public void setMicHalo(byte micHalo) {
  this.micHalo = micHalo;
 }

 public void setName(String name) {
  this.name = name;
 }

 public void setNobleGift(byte nobleGift) {
  this.nobleGift = nobleGift;
 }

 public void setOpenEffect(byte openEffect) {
  this.openEffect = openEffect;
 }

 public void setOpenGold(int openGold) {
  this.openGold = openGold;
 }

 public void setOpenNotice(byte openNotice) {
  this.openNotice = openNotice;
 }

 public void setOpenReturn(int openReturn) {
  this.openReturn = openReturn;
 }

 public void setPrevent(byte prevent) {
  this.prevent = prevent;
 }

 public void setRankHide(byte rankHide) {
  this.rankHide = rankHide;
 }

 public void setRecomRoom(byte recomRoom) {
  this.recomRoom = recomRoom;
 }

 public void setRenewGold(int renewGold) {
  this.renewGold = renewGold;
 }

 public void setRenewReturn(int renewReturn) {
  this.renewReturn = renewReturn;
 }

 public void setRoomBackground(byte roomBackground) {
  this.roomBackground = roomBackground;
 }

 public void setRoomMedal(byte roomMedal) {
  this.roomMedal = roomMedal;
 }

 public void setScreenMedal(byte screenMedal) {
  this.screenMedal = screenMedal;
 }

 public void setSpacialFace(byte spacialFace) {
  this.spacialFace = spacialFace;
 }

 public void setSpecialService(byte specialService) {
  this.specialService = specialService;
 }

 public void setUserMedal(byte userMedal) {
  this.userMedal = userMedal;
 }

 public void setUserPage(byte userPage) {
  this.userPage = userPage;
 }
}
