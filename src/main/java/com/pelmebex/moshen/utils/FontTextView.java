/*
 * Text view that loads the bundled font file from assets and applies it in its only constructor,
 * the context-and-attributes one used by layout inflation. Each instance reads the asset once when
 * it is created.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextView extends AppCompatTextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // 设置字体文件名
        String fontName = "fonts/NimbusSanConLOT-Bla.otf";
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        setTypeface(typeface);
    }
}
