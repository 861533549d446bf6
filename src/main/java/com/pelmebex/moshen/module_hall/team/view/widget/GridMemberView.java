/*
 * Shows a list of image URLs as circular avatars in a wrapping flex grid of five per row. Item
 * size and gaps are worked out once in the constructor from the screen width, and setData rebuilds
 * every child on each call. A null or empty list hides the widget.
 */
package com.pelmebex.moshen.module_hall.team.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class GridMemberView extends FlexboxLayout {
    private Context context;

    private int itemSize;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int columnCount = 5;//每行5列

    public GridMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        itemSize = DensityUtil.dip2px(context, 43);

        int screenWidth = DensityUtil.getScreenWidth(context);
        // Splits the width left over by five items into six equal gaps, one before each column and
        // one after the last. If the screen is 1080 px and dip2px gives 129 px, then (1080 - 645)
        // / 6 = 72 by integer division, and a row takes 72 + 5 * (129 + 72) = 1077 px, so five
        // items fit.
        horizontalSpacing = (screenWidth - itemSize * columnCount) / (columnCount + 1);
        verticalSpacing = DensityUtil.dip2px(context, 20);
    }


    public void setData(List<String> imgs) {
        removeAllViews();
        if (CollectionUtils.isEmpty(imgs)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Rounds up so a partial row counts: 7 images give ceil(7 / 5) = 2 rows.
            int rowCount = (int) Math.ceil((double) imgs.size() / columnCount);
            for (int i = 0; i < imgs.size(); i++) {
                CircleImageView imageView = new CircleImageView(context);
                ImageLoader.loadImage(imgs.get(i), imageView);
                LayoutParams layoutParams = new FlexboxLayout.LayoutParams(itemSize, itemSize);
                // Only the first item of a row gets the leading gap, because every item's right
                // margin already supplies the gap before its neighbour.
                if (i % columnCount == 0) {
                    layoutParams.leftMargin = horizontalSpacing;
                } else {
                    layoutParams.leftMargin = 0;
                }
                layoutParams.rightMargin = horizontalSpacing;
                // With 7 images, items 5 and 6 have i / 5 = 1 = rowCount - 1, so they get no
                // bottom margin and the grid ends flush with its last row.
                if (i / columnCount == rowCount - 1) {
                    // last row
                    layoutParams.bottomMargin = 0;
                } else {
                    layoutParams.bottomMargin = verticalSpacing;
                }
                addView(imageView, layoutParams);
            }
        }

    }


}
