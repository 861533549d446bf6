/*
 * One reward row from the today or total notice lists. The hand-written getReceive turns isReceive
 * into a boolean: the value 1 gives true, and any other value, 0 or 2 included, gives false.
 */
package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

@Data
public class RewardNoticeInfo {
	public static final int TYPE_SIGN_NORMAL = 1;
	public static final int TYPE_SIGN_REPLENISH = 2;

	private long signRewardConfigId;

	private String signRewardName;

	private int signDays;

	private String icon;

	private int isReceive;

	public boolean getReceive() {
		return isReceive == 1;
	}

	private boolean canReplenishSign;

	private int signType;
}
