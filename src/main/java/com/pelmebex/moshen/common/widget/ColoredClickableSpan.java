/*
 * Abstract clickable text span that, when given a colour, paints its text in that colour with an
 * underline; subclasses supply the click handling.
 */
package com.pelmebex.moshen.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public abstract class ColoredClickableSpan extends ClickableSpan {

    private final Integer mColor;

    public ColoredClickableSpan() {
        this(null);
    }

    public ColoredClickableSpan(@ColorInt Integer color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // With no colour nothing is set, and because ClickableSpan's own link colour and underline
        // are not applied either, the text keeps the surrounding style.
        if (mColor != null) {
            ds.setColor(mColor);
            ds.setUnderlineText(true);
        }
    }
}
