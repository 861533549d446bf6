/*
 * One draw carousel entry pairing erbanNo with goldNum; Lombok generates its accessors.
 */
package com.pelmebex.core.radish.signin.bean;

import lombok.Data;

@Data
public class DrawNoticeInfo {
	private String erbanNo;

	private int goldNum;
}
