package com.pelmebex.moshen.community.matisse

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.pelmebex.moshen.R
import com.pelmebex.moshen.common.widget.TagImageSpan
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil

object TopTagSpans{

    fun buildTopText(originText : CharSequence, context : Context) : SpannableStringBuilder{
        val drawable = context.resources.getDrawable(R.drawable.topic_up_drawable)
        drawable.setBounds(0, 0, DensityUtil.dip2px(context, 10.0), DensityUtil.dip2px(context, 12.0))
        val titleBuilder = SpannableStringBuilder()
        titleBuilder.append("-")
        titleBuilder.append("置顶")
        val imageSpan = TagImageSpan(drawable)
        titleBuilder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        titleBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#E84C46")), 1, titleBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        titleBuilder.append("  ")
        titleBuilder.append(originText)
        return titleBuilder
    }
}
