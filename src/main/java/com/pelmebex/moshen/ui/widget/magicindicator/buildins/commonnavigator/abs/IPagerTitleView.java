/*
 * Contract for a title view: each callback passes the title's index and the title count, and leave
 * and enter also give the fraction moved and the scroll direction.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs;

/** One title of the navigator; it changes its look as its page is selected, left or entered. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
