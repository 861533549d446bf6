/*
 * A RecyclerView that keeps the Canvas passed to its most recent onDraw and returns it from
 * getCanvas; the value is null until the first draw.
 */
package com.pelmebex.moshen.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class VoiceCardRecyclerView extends RecyclerView {
    private Canvas lastCanvas;

    public VoiceCardRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Canvas getCanvas() {
        return lastCanvas;
    }

    @Override
    public void onDraw(Canvas c) {
        lastCanvas = c;
        super.onDraw(c);
    }
}
