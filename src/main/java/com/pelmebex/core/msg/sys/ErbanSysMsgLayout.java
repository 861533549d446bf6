/*
 * Message layout made of styled components: a title, a time and an ordered list of content pieces.
 */
package com.pelmebex.core.msg.sys;

import java.util.List;

import lombok.Data;

@Data
public class ErbanSysMsgLayout {

	private ErbanSysMsgComponent title;
	private ErbanSysMsgComponent time;
	private List<ErbanSysMsgComponent> contents;
}
