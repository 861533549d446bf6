/*
 * Plain mutable holder of one title's bounds, with the whole title in left to bottom and its text
 * in the content fields. The indicators read these fields to place themselves.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.model;

/** Where one title sits in the navigator: its whole bounds and the bounds of its content (the text). */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }

    public int contentWidth() {
        return contentRight - contentLeft;
    }

    public int horizontalCenter() {
        // Integer division rounds down for odd widths: left 10 and width 15 give 17.
        return left + width() / 2;
    }
}
