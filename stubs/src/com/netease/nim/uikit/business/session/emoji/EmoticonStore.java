// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.emoji;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.util.Arrays;
import java.util.List;

/** The emoticons: a text key each, drawn as a plain coloured disc. */
public final class EmoticonStore {
    static final List<String> KEYS = Arrays.asList("[微笑]", "[大笑]", "[哭]", "[怒]", "[赞]", "[爱心]");
    private static final int[] COLORS = {Color.YELLOW, Color.rgb(255, 165, 0), Color.CYAN, Color.RED, Color.GREEN, Color.MAGENTA};

    private EmoticonStore() {
    }

    static Drawable drawable(String key, int size) {
        int i = KEYS.indexOf(key);
        if (i < 0) return null;
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(COLORS[i]);
        d.setBounds(0, 0, size, size);
        return d;
    }
}
