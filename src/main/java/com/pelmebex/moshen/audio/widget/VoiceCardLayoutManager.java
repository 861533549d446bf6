/*
 * Lays out cards as a centred stack in which only the front card reacts to touch. Each layout pass
 * scraps every attached view and re-adds at most four items from the last down to position 0, so
 * position 0 is added last and drawn on top; the cards behind shrink by 10% and drop by a
 * fourteenth of their height per step. Touching the front card starts an ItemTouchHelper swipe,
 * which is why both the RecyclerView and the helper are required at construction.
 */
package com.pelmebex.moshen.audio.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class VoiceCardLayoutManager extends RecyclerView.LayoutManager {

    private RecyclerView recyclerView;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Returning false lets the touched view keep handling the event after the swipe starts.
     */
    private View.OnTouchListener touchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // v is one of this RecyclerView's children, since the listener is attached only in
            // onLayoutChildren.
            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(v);
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN://按下时即从该点开始拖动
                    itemTouchHelper.startSwipe(vh);
                    break;
            }
            return false;
        }
    };

    public VoiceCardLayoutManager(@NonNull RecyclerView recyclerView, @NonNull ItemTouchHelper itemTouchHelper) {
        // requireNonNull throws NullPointerException on a null argument.
        this.recyclerView = checkNotNull(recyclerView);
        this.itemTouchHelper = checkNotNull(itemTouchHelper);
    }

    /**
     * 为当前RecyclerView指定Item的布局参数
     */

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass rebuilds the stack from scratch, reusing the scrapped views.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (count > 3) {
            // Back card first: later addView calls draw above earlier ones.
            for (int position = 3; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);//item的宽、高
                //宽高
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                // Centred: e.g. width 1080 and card 900 leave 180, so the left offset is 90.
                int leftOffset = widthSpace / 2;
                int topOffset = heightSpace / 2;
                layoutDecoratedWithMargins(view, leftOffset, topOffset, leftOffset +
                                getDecoratedMeasuredWidth(view),
                        topOffset + getDecoratedMeasuredHeight(view));
                // The fourth card copies the third card's 0.8 scale and offset, so it sits exactly
                // behind it.
                if (position == 3) {
                    int i = position - 1;
                    float scale = 1 - i * 0.1f;//缩小比例
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setTranslationY(i * view.getMeasuredHeight() / 14);
                    // Cleared because a recycled view may still carry the listener from when it
                    // was in front.
                    view.setOnTouchListener(null);
                } else if (position > 0) {
                    float scale = 1 - position * 0.1f;//缩小比例
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Integer step: a card 700 px tall moves position 1 down 50 px at scale 0.9
                    // and position 2 down 100 px at scale 0.8.
                    view.setTranslationY(position * view.getMeasuredHeight() / 14);
                    view.setOnTouchListener(null);
                } else {
                    //只有第一个设置touch监听
                    view.setOnTouchListener(touchListener);
                }
            }
        } else {
            // With three or fewer items all are shown; with zero items the loop does not run and
            // nothing is laid out.
            for (int position = count - 1; position >= 0; position--) {
                View view = recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);//item的宽、高
                //宽高
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                int leftOffset = widthSpace / 2;
                int topOffset = heightSpace / 2;
                layoutDecoratedWithMargins(view, leftOffset, topOffset, leftOffset +
                                getDecoratedMeasuredWidth(view),
                        topOffset + getDecoratedMeasuredHeight(view));
                if (position > 0) {
                    float scale = 1 - position * 0.1f;//缩小比例
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setTranslationY(position * view.getMeasuredHeight() / 14);
                    view.setOnTouchListener(null);
                } else {
                    //    只有第一个设置touch监听
                    view.setOnTouchListener(touchListener);
                }
            }
        }
    }

    private <T> T checkNotNull(T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }
}
