/*
 * Draws a solid-colour horizontal divider under list rows. getItemOffsets reserves divider pixels
 * below each qualifying row, and onDraw paints the colour into that gap, inset by the left and
 * right paddings. Both methods apply the same skip rule: rows before startPos are skipped, and so
 * is the last row when needBottom is false. So no line is painted where no space was reserved.
 */
package com.pelmebex.moshen.base.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.xchat_android_library.utils.DensityUtils;

public class LineColorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider height in pixels; unlike the paddings it is not converted from dp.
     */
    private int divider = 1;

    private Drawable drawable;
    private int leftPadding;
    private int rightPadding;
    private Context context;
    private int startPos;
    private boolean needBottom;

    /**
     * color is a colour resource id, resolved once here; leftPadding and rightPadding are given in
     * dp and stored in pixels.
     */
    public LineColorDecoration(Context context, int startPos ,int divider ,int color, int leftPadding, int rightPadding, boolean needBottom) {
        this.context = context;
        this.divider = divider;
        drawable = new ColorDrawable(context.getResources().getColor(color));
        this.leftPadding = DensityUtils.toPx(context, leftPadding);
        this.rightPadding = DensityUtils.toPx(context, rightPadding);
        this.startPos = startPos;
        this.needBottom = needBottom;
    }

    public LineColorDecoration(Context context, int color, int leftPadding, int rightPadding, boolean needBottom) {
        // Defaults to no skipped leading rows and a one-pixel divider.
        this(context, 0 ,1 ,color ,leftPadding ,rightPadding ,needBottom);
    }

    /**
     * Same defaults, and it also draws a divider under the last row.
     */
    public LineColorDecoration(Context context, int color, int leftPadding, int rightPadding) {
        this(context ,0 ,1 ,color ,leftPadding ,rightPadding ,true);

    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int offset = divider;
        // For example, with startPos 2, needBottom false and five items, rows 0, 1 and 4 get no
        // gap while rows 2 and 3 get divider pixels.
        if (position < startPos || (!needBottom && position == parent.getAdapter().getItemCount()-1)) {
            offset = 0;
        }
        outRect.set(0, 0, 0, offset);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (drawable == null) {
            return;
        }
        int left = leftPadding;
        int right = parent.getWidth() - rightPadding;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewAdapterPosition();
            if (position < startPos || (!needBottom && position == parent.getAdapter().getItemCount()-1)) {
                continue;
            }
            // Starts at the child's laid-out bottom edge plus its bottom margin, where the reserved
            // gap begins.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider;

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

}
