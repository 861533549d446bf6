/*
 * Every constructor leads to the three-argument one. It makes the text single-line with marquee
 * ellipsizing and a repeat limit of -1, so the scroll repeats without end. The two-argument
 * constructor passes the platform textViewStyle, so use from XML keeps the default text view
 * styling.
 */
package com.pelmebex.moshen.avroom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The room's title and id line: one line that scrolls as a marquee when it is longer than its
 * room, so a long title never pushes the views beside it.
 */
public class FixRoomTitleTextView extends AppCompatTextView {

    public FixRoomTitleTextView(Context context) {
        this(context, null);
    }

    public FixRoomTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FixRoomTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** Keeps the marquee running without focus. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
