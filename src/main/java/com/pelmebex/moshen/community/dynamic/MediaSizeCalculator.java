/*
 * Works out a display box for an image from its pixel size, fitting the longer side to a given
 * size. The aspect ratio is kept, but it is clamped to no narrower than 2:5.
 */
package com.pelmebex.moshen.community.dynamic;

import com.pelmebex.core.community.bean.DynamicMedia;

/**
 * 图片显示尺寸计算
 */
public class MediaSizeCalculator {
	/**
	 * 图片显示尺寸
	 */
	public static ImageSize fitSize(int width, int height, int size) {
		ImageSize imageSize = new ImageSize();
		// Portrait images get height = size. For example, 100x300 at size 500 passes 500 <= 600,
		// so it clamps to 200x500, while 300x400 gives 300*500/400 = 375 wide. Other images get
		// width = size, and 0x0 becomes size by size*2/5.
		if (width < height) {
			if (width * 5 <= height * 2) {
				imageSize.width = size * 2 / 5;
				imageSize.height = size;
			} else {
				if (height > 0) {
					imageSize.width = width * size / height;
				} else {
					imageSize.width = size;
				}
				imageSize.height = size;
			}
		} else {
			imageSize.width = size;
			if (height * 5 <= width * 2) {
				imageSize.height = size * 2 / 5;
			} else {
				if (width > 0) {
					imageSize.height = height * size / width;
				} else {
					imageSize.height = size;
				}
			}
		}
		return imageSize;
	}

	public static ImageSize fitMediaSize(DynamicMedia media, int size) {
		// A missing media item yields a 0 by 0 box.
		if (media == null) {
			return new ImageSize();
		}
		return fitSize(media.getWidth(), media.getHeight(), size);
	}

}
