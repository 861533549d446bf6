/*
 * Builds styled text with spans: colour and absolute dip sizes over index ranges, plus helpers
 * that format an invite gift price, an expiry hint and a confirm dialog message on top of them.
 * The set* methods take a builder, and the *Text methods wrap a plain String first and then
 * delegate to them. Every span uses SPAN_INCLUSIVE_INCLUSIVE, so text later inserted at either
 * boundary also takes the style.
 */
package com.pelmebex.moshen.cpinvite

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import com.pelmebex.moshen.R
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog
import com.netease.nim.uikit.common.util.sys.ScreenUtil

object SpanTextHelper {

    /**
     * 改变文本颜色
     */
    fun setColorSpan(text: SpannableStringBuilder, @ColorInt color: Int, start: Int, end: Int): SpannableStringBuilder {
        // Mutates and returns the same builder passed in, so callers may chain further setSpan
        // calls on the result.
        text.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return text
    }

    fun colorText(text: String, @ColorInt color: Int, start: Int, end: Int): SpannableStringBuilder {
        return setColorSpan(SpannableStringBuilder(text), color, start, end)
    }

    /**
     * 改变文本大小
     */
    fun setDipSizeSpan(text: SpannableStringBuilder, size: Float, start: Int, end: Int): SpannableStringBuilder {
        // Unlike setColorSpan, the span goes on a new builder copied from text, so the argument
        // itself is left unstyled.
        val builder = SpannableStringBuilder(text)
        builder.setSpan(AbsoluteSizeSpan(ScreenUtil.dip2px(size)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return builder
    }

    fun dipSizeText(text: String, size: Float, start: Int, end: Int): SpannableStringBuilder {
        return setDipSizeSpan(SpannableStringBuilder(text), size, start, end)
    }

    fun setInviteGiftPrice(context: Context, proName: String, price: String, tv: TextView) {
        val unitSpan = AbsoluteSizeSpan(ScreenUtil.dip2px(13f))
        val priceSpan = AbsoluteSizeSpan(ScreenUtil.dip2px(10f))
        val founcString = context.resources.getString(R.string.invite_gift_price_text)
        val priceStr = String.format(founcString, price)
        val ssb = SpannableStringBuilder(proName + "\n" + priceStr)
        // Characters 0 to 2 get 13dp, and index 4 to the end gets 10dp.
        ssb.setSpan(unitSpan, 0, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        ssb.setSpan(priceSpan, 4, ssb.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tv.text = ssb
    }

    fun setExpireHint(time: String, tv: TextView) {
        val hint = "请在${time}内决定，过期自动失效！"
        // Offset 2 skips the two-character prefix 请在, so only the time is coloured: for time
        // "10分钟" the span runs from 2 to 6.
        val hintSpan = colorText(hint, Color.parseColor("#FB466A"), 2, time.length + 2)
        tv.text = hintSpan
    }

    fun showConfirmDialog(context: Context, title: String, message: String, listener: ConfirmDialog.ConfirmDialogListener) {
        val hintSpan = colorText(message, Color.parseColor("#999999"), 0, message.length)
        hintSpan.setSpan(AbsoluteSizeSpan(ScreenUtil.dip2px(13f)), 0, message.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val confirmDialog = ConfirmDialog(context)
        confirmDialog.showOkCancelWithTitleDialog(title, hintSpan, "确定", "取消", true, listener)
    }
}
