/*
 * Callback contract of VoiceCardTouchCallback: progress while a card is dragged, then the final
 * swipe with its adapter position and direction.
 */
package com.pelmebex.moshen.audio.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a voice card being dragged ({@code ratio} from -1 to 1 of the swipe distance) and swiped
 * out of the stack.
 */
public interface SwipeListener {
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, int position, int direction);
}
