/*
 * Builds notice text that starts with the notice-label icon, ready for a text view to show.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.common.widget.TagImageSpan;

public class MiniWorldNoticePresenter extends BaseMvpPresenter {

    public SpannableString createNoticeText(Context context, String content) {
        // Two leading spaces: the image span covers the first and the second keeps the icon apart
        // from the text. For example, "Hi" becomes "  Hi" with the icon over index 0.
        SpannableString spannableString = new SpannableString("  " + content);
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_mini_world_guest_page_notice_label);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        TagImageSpan imageSpan = new TagImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
