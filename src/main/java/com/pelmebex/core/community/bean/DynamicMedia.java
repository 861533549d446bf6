/*
 * Describes one media resource of a post; the format checks compare the lowercased format string,
 * and the network check looks only at the URL prefix.
 */
package com.pelmebex.core.community.bean;

import android.text.TextUtils;

import lombok.Data;

@Data
public class DynamicMedia {


	//地址
	private String resUrl;

	//时长
	private long resDuration;

	//封面, 可能是null
	private String cover;

	//jpeg png gif 等
	private String format;

	private int width;

	private int height;

	/**
	 * 是否是gif 动图
	 */
	public boolean isGif() {
		if (TextUtils.isEmpty(format)) {
			return false;
		}
		// Lowercasing makes "GIF" match too; a null or empty format returns false.
		return format.toLowerCase().equals("gif");
	}

	/**
	 * 是否是jpg或者png
	 */
	public boolean isJpgOrPng() {
		if (TextUtils.isEmpty(format)) {
			return false;
		}
		return format.toLowerCase().equals("jpeg") ||
				format.toLowerCase().equals("jpg") ||
				format.toLowerCase().equals("png");
	}

	/**
	 * 是否是net image
	 */
	public boolean isNetImage(){
		try {
			// "https" URLs also pass because they start with "http"; a null URL gives false.
			return resUrl != null && resUrl.startsWith("http");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
