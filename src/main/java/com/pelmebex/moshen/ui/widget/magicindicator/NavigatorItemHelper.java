/*
 * Looks up title bounds by index, extending past both ends of the list so an indicator can refer
 * to neighbours that do not exist.
 */
package com.pelmebex.moshen.ui.widget.magicindicator;

import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** Position lookups for indicators. */
public final class NavigatorItemHelper {

    private NavigatorItemHelper() {
    }

    /**
     * The title at index; an index past either end gives a title of the same width as the nearest
     * end one, shifted by whole widths, so an indicator can slide past the last title.
     */
    public static PositionData getPositionData(List<PositionData> positions, int index) {
        if (index >= 0 && index < positions.size()) {
            return positions.get(index);
        }
        // The list must not be empty for the edge lookup. With three titles and the last at left
        // 200, right 300 and width() 100, index 4 gives steps 2 and shift 200, so left 400 and
        // right 500; index -1 moves the first title left by one width. Vertical bounds are copied
        // unchanged.
        PositionData edge = index < 0 ? positions.get(0) : positions.get(positions.size() - 1);
        int steps = index < 0 ? index : index - positions.size() + 1;
        int shift = steps * edge.width();
        PositionData result = new PositionData();
        result.left = edge.left + shift;
        result.right = edge.right + shift;
        result.top = edge.top;
        result.bottom = edge.bottom;
        result.contentLeft = edge.contentLeft + shift;
        result.contentRight = edge.contentRight + shift;
        result.contentTop = edge.contentTop;
        result.contentBottom = edge.contentBottom;
        return result;
    }
}
