/*
 * A mutable width and height pair; the no-argument form starts at 0 by 0.
 */
package com.pelmebex.moshen.community.dynamic;

/**
 * 图片宽高
 */
public class ImageSize {
    public int width;
    public int height;

    public ImageSize(int size) {
        this.height = size;
        this.width = size;
    }

    public ImageSize() {
        this(0);
    }
}
