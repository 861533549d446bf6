/*
 * Builds one sentence per banner item out of styled spans: white text, the avatar, the nickname
 * cut by sub(6) in the notice_nick colour, more white text, the VIP icon and the VIP name.
 * SpanTextBuilder joins the pieces in the order they are appended. Each "-" only carries the image
 * span attached to it, and each image span starts from a transparent ColorDrawable.
 */
package com.pelmebex.moshen.vip

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.utils.sub
import com.pelmebex.core.vip.VipBannerInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.common.widget.AsyncImageSpan
import com.pelmebex.moshen.common.widget.GlideImageSpan
import com.pelmebex.moshen.utils.SpanTextBuilder
import com.netease.nim.uikit.common.util.sys.ScreenUtil.dip2px

class VipRankBannerAdapter: BaseQuickAdapter<VipBannerInfo, BaseViewHolder>(R.layout.item_vip_rank_banner) {

    override fun convert(helper: BaseViewHolder, item: VipBannerInfo) {
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val spanTextBuilder = SpanTextBuilder()
            .append("恭喜贵族 ", ForegroundColorSpan(Color.WHITE))
            .append("-", GlideImageSpan(
                ColorDrawable(Color.TRANSPARENT),
                item.avatar,
                dip2px(20f),
                dip2px(20f)
            ))

            .append(" ${item.nick.sub(6)} ", ForegroundColorSpan(mContext.resources.getColor(R.color.notice_nick)))
            .append("升级为 ", ForegroundColorSpan(Color.WHITE))
            .append("-", AsyncImageSpan(
                ColorDrawable(Color.TRANSPARENT),
                tvContent,
                item.vipIcon,
                dip2px(20f)
            ))
            .append(" ${item.vipName}!", ForegroundColorSpan(Color.WHITE))


        // The text is replaced in full on every bind, so a recycled row never keeps the previous
        // item's sentence.
        tvContent.text = spanTextBuilder.build()
    }
}
