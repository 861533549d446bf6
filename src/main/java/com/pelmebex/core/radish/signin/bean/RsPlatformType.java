/*
 * Pairs a ShareSDK Platform with the isConsumeShare flag; the explicit constructor sets both, so
 * no no-arg constructor exists, and Lombok adds accessors.
 */
package com.pelmebex.core.radish.signin.bean;

import cn.sharesdk.framework.Platform;
import lombok.Data;

@Data
public class RsPlatformType {
	public RsPlatformType(boolean isConsumeShare, Platform platform) {
		this.isConsumeShare = isConsumeShare;
		this.platform = platform;
	}

	private boolean isConsumeShare;

	private Platform platform;

}
