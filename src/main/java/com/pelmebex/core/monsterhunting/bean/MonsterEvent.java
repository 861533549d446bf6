/*
 * Describes a monster-hunting notification as three values: an optional DataBean payload, a type
 * taken from the TYPE_ constants and an event code taken from the other constants. The event code
 * can only be set through the constructor, since no setter exists for it, while setType and
 * setDataBean return this so they can be chained after new MonsterEvent(code). Codes 7 to 26 come
 * in groups of four per layout: show-in start, show-in finished, show-out start, show-out
 * finished.
 */
package com.pelmebex.core.monsterhunting.bean;

public class MonsterEvent {

	public static final int TYPE_BROADCAST = 0;
	public static final int TYPE_ALREADY_FINISHED = 1;
	/**
	 * ANIMATION_LOADED shares the value 1 with TYPE_ALREADY_FINISHED; they never clash because one
	 * is stored in event and the other in type.
	 */
	public static final int ANIMATION_LOADED = 1;
	public static final int MONSTER_APPEAR_ANIMATION_FINISHED = 2;
	public static final int MONSTER_LOTTERY_ANIMATION_FINISHED = 3;
	public static final int MONSTER_ATTACK_ANIMATION_FINISHED = 4;
	public static final int MONSTER_DEFEAT_ANIMATION_FINISHED = 5;
	public static final int MONSTER_HUNTING_TIME_OUT = 6;


	/*** 怪兽动画布局 ***/
	public static final int MONSTER_LAYOUT_SHOW_IN_ANIMATION_START = 7;
	public static final int MONSTER_LAYOUT_SHOW_IN_ANIMATION_FINISHED = 8;
	public static final int MONSTER_LAYOUT_SHOW_OUT_ANIMATION_START = 9;
	public static final int MONSTER_LAYOUT_SHOW_OUT_ANIMATION_FINISHED = 10;

	/*** 怪兽信息布局 ***/
	public static final int MONSTER_INFO_LAYOUT_SHOW_IN_ANIMATION_START = 11;
	public static final int MONSTER_INFO_LAYOUT_SHOW_IN_ANIMATION_FINISHED = 12;
	public static final int MONSTER_INFO_LAYOUT_SHOW_OUT_ANIMATION_START = 13;
	public static final int MONSTER_INFO_LAYOUT_SHOW_OUT_ANIMATION_FINISHED = 14;
	/*** 魔法布局 ***/
	public static final int MONSTER_MAGIC_LAYOUT_SHOW_IN_ANIMATION_START = 15;
	public static final int MONSTER_MAGIC_LAYOUT_SHOW_IN_ANIMATION_FINISHED = 16;
	public static final int MONSTER_MAGIC_LAYOUT_SHOW_OUT_ANIMATION_START = 17;
	public static final int MONSTER_MAGIC_LAYOUT_SHOW_OUT_ANIMATION_FINISHED = 18;
	/*** 冷却倒计时布局 ***/
	public static final int MONSTER_COUNT_DOWN_SHOW_IN_ANIMATION_START = 19;
	public static final int MONSTER_COUNT_DOWN_SHOW_IN_ANIMATION_FINISHED = 20;
	public static final int MONSTER_COUNT_DOWN_SHOW_OUT_ANIMATION_START = 21;
	public static final int MONSTER_COUNT_DOWN_SHOW_OUT_ANIMATION_FINISHED = 22;
	public static final int MONSTER_CLOSE_SHOW_IN_ANIMATION_START = 23;
	public static final int MONSTER_CLOSE_SHOW_IN_ANIMATION_FINISHED = 24;
	public static final int MONSTER_CLOSE_SHOW_OUT_ANIMATION_START = 25;
	public static final int MONSTER_CLOSE_SHOW_OUT_ANIMATION_FINISHED = 26;
	/**
	 * Codes 27 to 29 stand outside the four-step layout groups; 27 has no matching finished code,
	 * while 28 and 29 form a show-out start and finished pair.
	 */
	public static final int MONSTER_DEFAT_ANIMATION_START = 27;
	public static final int MONSTER_IMPACT_SHOW_OUT_ANIMATION_START = 28;
	public static final int MONSTER_IMPACT_SHOW_OUT_ANIMATION_FINISHED = 29;


	private MonsterProtocol.DataBean dataBean;
	private int type; // 0 代表广播 1 代表已经结束
	/**
	 * Stays 0 when the no-argument constructor is used, a value none of the event constants take.
	 */
	private int event;

	public int getType() {
		return type;
	}

	public MonsterEvent setType(int type) {
		this.type = type;
		return this;
	}

	public int getEvent() {
		return event;
	}

	public MonsterEvent setDataBean(MonsterProtocol.DataBean dataBean) {
		this.dataBean = dataBean;
		return this;
	}

	public MonsterEvent(int event) {
		this.event = event;
	}

	/**
	 * type also starts at 0 here and in the other constructor, which matches TYPE_BROADCAST until
	 * setType changes it.
	 */
	public MonsterEvent() {
	}

	public MonsterProtocol.DataBean getDataBean() {
		return dataBean;
	}

}
