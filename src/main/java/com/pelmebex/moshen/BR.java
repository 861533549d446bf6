/*
 * Holds only constants; each value must match the number the generated bindings were built with.
 */
package com.pelmebex.moshen;

/**
 * The binding-variable ids of the app's layouts, as the data binding compiler numbers them: "_all" is 0,
 * the names follow in alphabetical order. The generated bindings in binding/ use these values
 * (setVariable, notifyPropertyChanged) and DataBinderMapperImpl maps them back to their names.
 */
public class BR {
  /**
   * Passing 0 to notifyPropertyChanged refreshes every bound expression of a binding rather than a
   * single variable.
   */
  public static final int _all = 0;

  /**
   * Numbering follows name order, so adding or renaming a variable can shift every later id; code
   * should use these constants and never the literal numbers.
   */
  public static final int attentionInfo = 1;

  public static final int bannerInfo = 2;

  public static final int carInfo = 3;

  public static final int click = 4;

  public static final int cpEntity = 5;

  public static final int customize_enable = 6;

  public static final int duration = 7;

  public static final int gameInfo = 8;

  public static final int giftBean = 9;

  public static final int hasAnimationEffect = 10;

  public static final int headWearInfo = 11;

  public static final int inviteData = 12;

  public static final int isExper = 13;

  public static final int item = 14;

  public static final int ktvModel = 15;

  public static final int memberInfo = 16;

  public static final int monsterInfo = 17;

  public static final int pageType = 18;

  public static final int palyState = 19;

  public static final int position = 20;

  public static final int recordState = 21;

  public static final int roomInfo = 22;

  public static final int select_position = 23;

  public static final int tagInfo = 24;

  public static final int teamInfo = 25;

  public static final int transactionRecordInfo = 26;

  public static final int user = 27;

  public static final int userInfo = 28;

  public static final int viewmodel = 29;
}
