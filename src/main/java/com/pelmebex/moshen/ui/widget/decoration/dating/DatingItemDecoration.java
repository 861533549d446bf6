package com.pelmebex.moshen.ui.widget.decoration.dating;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

/**
 * Spacing of the dating-room mic grid: the host row at position 0 stands apart from the seats
 * below it, and the rows of seats are spaced evenly.
 */
public class DatingItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HOST_GAP_DP = 12;
    private static final int ROW_GAP_DP = 6;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int gapDp = position == 0 ? HOST_GAP_DP : ROW_GAP_DP;
        outRect.set(0, 0, 0, DensityUtil.dip2px(view.getContext(), gapDp));
    }
}
