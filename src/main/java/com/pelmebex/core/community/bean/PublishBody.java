/*
 * Request body for publishing a post: author id, a world id that may be null, type, text and
 * attached media.
 */
package com.pelmebex.core.community.bean;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 发布动态的请求
 */
@Data
public class PublishBody {

	//用户id
	private long uid;

	//世界id, 发布世界动态时需要这个数据
	private Long worldId;

	//数据类型
	private int type;

	//文字
	private String content;

	private List<DynamicMedia> resList;


	/**
	 * Creates the list on the first add, so resList stays null when nothing is attached.
	 */
	public void addDynamicMedia(DynamicMedia dynamicMedia) {
		if (resList == null) {
			resList = new ArrayList<>();
		}
		resList.add(dynamicMedia);
	}

}
