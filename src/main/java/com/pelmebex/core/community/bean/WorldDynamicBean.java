/*
 * A post shown in a world or topic feed, extending its author's user info with counts, media and
 * review status. The helper methods derive the share cover, the review state and the post kind
 * from these fields, and equality uses only dynamicId.
 */
package com.pelmebex.core.community.bean;

import android.text.TextUtils;

import com.pelmebex.core.user.bean.BaseUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 小世界的动态 或者话题页面的动态
 */
@Getter
@Setter
public class WorldDynamicBean extends BaseUserInfo implements Serializable {

	/**
	 * 动态id
	 */
	private long dynamicId;

	/**
	 * 内容
	 */
	private String content;

	/**
	 * 发布动态的用户
	 */
	private long worldUid;

	/**
	 * 发布用户在该小世界内的世界id
	 */
	private long worldId;

	private String worldName;

	/**
	 * 0:纯文字 2:图片
	 */
	private int type;
	public static final int TYPE_ONLY_TEXT = 0;

	/**
	 * Only types 0 and 2 have constants; isSystemDynamic compares with 5 directly.
	 */
	public static final int TYPE_IMAGE = 2;


	/**
	 * 自己是否在这个世界
	 */
	private boolean inWorld;

	/**
	 * 点赞数
	 */
	private int likeCount;

	/**
	 * 评论数
	 */
	private int commentCount;

	/**
	 * 播放数量
	 */
	private int playCount;

	private String tag;

	/**
	 * 是否是喜欢
	 */
	private boolean isLike;

	private List<String> labelList;

	private List<String> imageUrl;

	private int voiceId;

	private List<DynamicMedia> dynamicResList;

	/**
	 * 发表动态的时间戳, 毫秒
	 */
	private long publishTime;

	/**
	 * 1：为审核通过  2：审核中
	 */
	private int status;

	/**
	 * 是否是首发动态
	 */
	private boolean isFirstDynamic;

	private int squareTop;

	private int topicTop;

	/**
	 * 分享封面: 第一张jpg/png图片, 没有则用头像
	 */
	public String getShareCover(){
		// Starts from the author's avatar and takes the first non-null media with a non-empty URL
		// and a jpeg, jpg or png format; for media [gif, png] the png URL is returned, and a list
		// holding only a gif returns the avatar.
		String avatar = getAvatar();
		// A null list is replaced by an empty one, so this getter also sets the field.
		if (dynamicResList == null){
			dynamicResList = new ArrayList<>();
		}
		for (DynamicMedia media : dynamicResList) {
			if (media != null && !TextUtils.isEmpty(media.getResUrl()) && media.isJpgOrPng()){
				avatar = media.getResUrl();
				break;
			}
		}
		return avatar;
	}

	/**
	 * 是否为审核中状态
	 * @return true - 审核中
	 */
	public boolean isChecking() {
		// Every status other than 1 counts as under review, so 2 does, and so do 0 and unknown
		// values.
		return status != 1;
	}

	/**
	 * 是否是系统动态
	 */
	public boolean isSystemDynamic() {
		return type == 5;
	}

	/**
	 * 是否是文字 或者 纯图片动态
	 *
	 * @return true 是
	 */
	public boolean isTextOrImageItem() {
		// Matches TYPE_ONLY_TEXT and TYPE_IMAGE.
		return type == 0 || type == 2;
	}

	@Override
	public boolean equals(Object o) {
		// Two copies of one post with different like counts are still equal.
		if (o instanceof WorldDynamicBean){
			return dynamicId == ((WorldDynamicBean) o).getDynamicId();
		}
		return false;
	}

}
