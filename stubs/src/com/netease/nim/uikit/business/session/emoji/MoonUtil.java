// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shows the emoticon keys of a text ("[微笑]") as their pictures. */
public class MoonUtil {
    private static final Pattern KEY = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** Replaces the keys of text (the same text that spannable holds) in spannable. */
    public static void replaceEmoticons(Context context, String text, Spannable spannable) {
        if (text == null) return;
        replace(spannable, 0, Math.min(text.length(), spannable.length()));
    }

    /** Replaces the keys in the part of the editable just changed. */
    public static void replaceEmoticons(Context context, Spannable editable, int start, int count) {
        if (count <= 0 || start < 0) return;
        // a key may begin before the change (e.g. "]" typed last), so look from the line start
        int from = start;
        while (from > 0 && editable.charAt(from - 1) != '\n' && start - from < 16) from--;
        replace(editable, from, Math.min(editable.length(), start + count));
    }

    private static void replace(Spannable s, int from, int to) {
        Matcher m = KEY.matcher(s.subSequence(from, to));
        int size = ScreenUtil.dip2px(18);
        while (m.find()) {
            Drawable d = EmoticonStore.drawable(m.group(), size);
            if (d == null) continue;
            int a = from + m.start();
            int b = from + m.end();
            if (s.getSpans(a, b, ImageSpan.class).length == 0) s.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), a, b, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
