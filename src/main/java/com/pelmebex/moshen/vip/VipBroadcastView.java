package com.pelmebex.moshen.vip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The room's line for a VIP broadcast: one line that scrolls as a marquee when it is too long. */
public class VipBroadcastView extends AppCompatTextView {

    public VipBroadcastView(Context context) {
        this(context, null);
    }

    public VipBroadcastView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VipBroadcastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
