package com.pelmebex.core.community.bean;

import lombok.Data;

/**
 * 社区广播更新数据, 一般用于设置 点赞等
 */
@Data
public class DyChangeData {


	/**
	 * 点赞数
	 */
	private int likeCount;

	/**
	 *是否喜欢
	 */
	private boolean like;

}
