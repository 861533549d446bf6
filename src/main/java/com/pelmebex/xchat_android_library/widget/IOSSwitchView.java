/*
 * Everything drawn comes from the on flag. onDraw fills a pill-shaped track and places a round
 * thumb at its right or left end. performClick is the only path that toggles, so taps and
 * programmatic clicks both flip the flag, repaint and notify the listener. The setOn overloads
 * only repaint unless notify is passed.
 */
package com.pelmebex.xchat_android_library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A click (a touch or performClick)
 * toggles it and tells the listener, whatever click listener the screen sets; setOn changes the
 * state without telling it.
 */
public class IOSSwitchView extends View {
    private static final int COLOR_ON = Color.parseColor("#4CD964");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes View's touch handling call performClick on a tap.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The flip and the listener call come before super.performClick, so a click listener set
        // on the view already sees the new isOn value.
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onSwitchStateChange(on);
        }
        super.performClick();
        // Returns true whether or not a click listener is set, which marks the click as handled.
        return true;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOn(boolean on, boolean animate) {
        setOn(on);
    }

    /**
     * With notify the listener hears the new state, as after a click.
     */
    public void setOn(boolean on, boolean animate, boolean notify) {
        setOn(on);
        if (notify && listener != null) {
            listener.onSwitchStateChange(on);
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The desired size is 51×31 dp, for example 153×93 px at density 3. resolveSize shrinks
        // this to an AT_MOST limit and gives way to an EXACTLY spec.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Half the height is the corner radius, which makes the track's ends semicircles. The
        // thumb's centre sits one radius in from the chosen end.
        float radius = h / 2;
        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Only the thumb colour shows isEnabled; the track keeps its on or off colour.
        paint.setColor(isEnabled() ? Color.WHITE : Color.LTGRAY);
        // The thumb is inset by h/16 from the track edge. At 93px high, the radius of 46.5 becomes
        // a thumb radius of about 40.7px.
        float inset = h / 16;
        float cx = on ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean on);
    }
}
