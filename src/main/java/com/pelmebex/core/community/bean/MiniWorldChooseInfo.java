/*
 * One world a user can choose, with its id, name, icon, description and whether the current user
 * is in it; Lombok generates the accessors.
 */
package com.pelmebex.core.community.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class MiniWorldChooseInfo implements Serializable {

	//小世界id
	private long worldId;

	//小世界名称
	private String worldName;

	//我是否在该小世界内
	private boolean inWorld;

	//图标
	private String icon;

	//描述信息
	private String description;
}
