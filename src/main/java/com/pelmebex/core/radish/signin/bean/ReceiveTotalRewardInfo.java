/*
 * Result of receiveTotalReward: the prize to show, its count and validity, plus the current streak
 * length and display text; Lombok supplies accessors.
 */
package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

@Data
public class ReceiveTotalRewardInfo {
	/**
	 * 奖品名称
	 */
	private String prizeName;
	/**
	 * 奖品图片
	 */
	private String prizePic;
	/**
	 * 奖品数量
	 */
	private int num;
	/**
	 * 奖品有效期
	 */
	private String prizeDays;
	/**
	 * 当前连续签到天数
	 */
	private int signDays;
	/**
	 * 展示说明
	 */
	private String showText;
}
