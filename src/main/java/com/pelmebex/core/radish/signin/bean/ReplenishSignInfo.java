/*
 * Make-up terms from getReplenishSignInfo: type holds TYPE_SHARE or TYPE_RADISH, and price sits
 * alongside it.
 */
package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

@Data
public class ReplenishSignInfo {
	public static final int TYPE_SHARE = 1;
	public static final int TYPE_RADISH = 2;
	/**
	 * 补签方式: 分享 or 萝卜
	 */
	private int type;

	private int price;
}
