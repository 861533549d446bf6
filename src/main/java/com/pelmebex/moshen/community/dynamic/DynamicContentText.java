/*
 * Turns a dynamic post's text into a CharSequence through MessageView's span builder, which is
 * tied to the given TextView.
 */
package com.pelmebex.moshen.community.dynamic;

import android.text.TextUtils;
import android.widget.TextView;

import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.moshen.avroom.widget.MessageView;

public class DynamicContentText {

	public static CharSequence buildContentText(WorldDynamicBean bean, TextView textView, int textSize, int textColor) {
		MessageView.SpanTextBuilder builder = new MessageView.SpanTextBuilder(textView);

		if (!TextUtils.isEmpty(bean.getContent())) {
			builder.appendText(bean.getContent());
		} else {
			// A post with no text still produces a one-space string, so the result is never empty.
			builder.appendText(" ");
		}

		return builder.build();
	}
}
