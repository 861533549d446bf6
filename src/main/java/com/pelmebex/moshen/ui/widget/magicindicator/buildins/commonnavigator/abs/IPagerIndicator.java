/*
 * Contract for an indicator view: it is handed the titles' PositionData list and then follows the
 * pager through the scroll, selection and scroll-state callbacks, any of which it may ignore.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs;

import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark under the selected title: told where the titles are and how the pager moves. */
public interface IPagerIndicator {

    void setPositionData(List<PositionData> dataList);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
