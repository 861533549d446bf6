/*
 * Appends pieces to one SpannableStringBuilder, recording where each piece starts so its spans
 * cover only that range. The three append methods behave the same. build returns the live builder,
 * not a copy, so later appends still change it.
 */
package com.pelmebex.moshen.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Builds styled text piece by piece: each piece is appended with its spans (null spans skipped),
 * which cover that piece only. Empty pieces are skipped.
 */
public class SpanTextBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanTextBuilder append(CharSequence text, Object... spans) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        if (spans != null) {
            for (Object span : spans) {
                if (span != null) {
                    // INCLUSIVE_EXCLUSIVE leaves the span's end fixed when text is appended after
                    // it, so the next piece stays outside it: "ab" then "cd" give ranges 0..2 and
                    // 2..4.
                    builder.setSpan(span, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return this;
    }

    public SpanTextBuilder appendSpan(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpanTextBuilder appendWithSpan(CharSequence text, Object... spans) {
        return append(text, spans);
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
