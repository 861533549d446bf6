/*
 * Shows the user's own private photos in a rolling pager. It reuses UserPhotoBannerAdapter to
 * build each photo view and wraps that view in a FrameLayout so an auditing badge can sit over it.
 * New data goes through setData to both this adapter and the inner one. Each item view takes its
 * photo from the inner adapter and its badge state from this adapter's dataList, so the two lists
 * must stay in step.
 */
package com.pelmebex.moshen.ui.user.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.pelmebex.core.user.bean.UserDetailInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil
import com.pelmebex.moshen.ui.widget.rollviewpager.adapter.RollPagerAdapter2

class SelfPhotoAdapter(
    photoBeans: List<UserDetailInfo.DataBean.PrivatePhotoBean>,
    context: Context
) : RollPagerAdapter2<UserDetailInfo.DataBean.PrivatePhotoBean>(photoBeans, context) {
    /**
     * Built on first use from the constructor's list. After that it receives new lists only
     * through setData.
     */
    private val origin by lazy {
        UserPhotoBannerAdapter(
            photoBeans,
            context
        )
    }

    override fun createItemView(parent: ViewGroup, position: Int): View {
        val view = origin.createItemView(parent, position)
        val vg = FrameLayout(context)
        vg.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        vg.addView(view)

        // 审核中的照片在右上角显示审核标识
        val ivAuditing = ImageView(context)
        ivAuditing.setImageResource(R.drawable.ic_album_auditing)
        ivAuditing.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val params = FrameLayout.LayoutParams(
            DensityUtil.dp2px(context, 86.0),
            DensityUtil.dp2px(context, 51.0)
        )
        // A FrameLayout child defaults to the top, so Gravity.RIGHT alone puts the 86×51 dp badge
        // in the top-right corner.
        params.gravity = Gravity.RIGHT
        vg.addView(ivAuditing, params)
        // The badge is visible only when an item exists at this position and its isReview is true.
        // A null flag or an out-of-range position hides it.
        ivAuditing.visibility =
            if (dataList.getOrNull(position)?.isReview == true) View.VISIBLE else View.GONE

        return vg
    }

    override fun setData(data: MutableList<UserDetailInfo.DataBean.PrivatePhotoBean>) {
        // Both lists must be replaced. Without the second call, the inner adapter would draw
        // photos from its old list while the badges followed the new one.
        super.setData(data)
        origin.setData(data)
    }
}
