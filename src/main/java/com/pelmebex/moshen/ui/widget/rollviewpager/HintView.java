/*
 * Callers call initView first to set the mark count and gravity, then call setCurrent on each page
 * change.
 */
package com.pelmebex.moshen.ui.widget.rollviewpager;

/** The page marks of a RollPagerView: built for a page count, then told the current page. */
public interface HintView {

    void initView(int length, int gravity);

    void setCurrent(int current);
}
