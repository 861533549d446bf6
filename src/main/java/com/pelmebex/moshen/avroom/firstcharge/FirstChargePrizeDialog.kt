/*
 * init builds a RecyclerListHelper from RewardAdapter, a FlexboxLayoutManager and the layout's
 * recycler view. It then sets the title text, hands the rewards to the helper, and makes the image
 * view close the dialog. rvDelegate exists only after init has run.
 */
package com.pelmebex.moshen.avroom.firstcharge

import android.content.Context
import android.view.View
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.pelmebex.core.pay.bean.FirstChargeReward
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.FirstChargePrizeBinding
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.common.util.sys.ScreenUtil

/**
 * Shows a first-charge title and its reward list in a flex grid; both may be null, in which case
 * the title is empty and no rewards are set.
 */
@LayoutId(R.layout.dialog_first_charge_prize)
class FirstChargePrizeDialog(context: Context, private val title: String?, private val rewards: List<FirstChargeReward>?) :
    BaseBindingDialog<FirstChargePrizeBinding>(context) {
    /**
     * lateinit, so reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var rvDelegate: RecyclerListHelper<FirstChargeReward>

    override fun init() {
        rvDelegate = with(RecyclerListHelper.Builder<FirstChargeReward>()) {
            // Each reward cell is a third of 248dp, so three cells fit per row of that width.
            setAdapter(RewardAdapter((ScreenUtil.dip2px(248f) / 3)))
            // Cells in a row stretch to share its height, and any spare width is spread evenly
            // between and around them.
            setLayoutManager(FlexboxLayoutManager(context).also {
                it.setAlignItems(AlignItems.STRETCH)
                it.setJustifyContent(JustifyContent.SPACE_EVENLY)
            })
            setRecyclerView(binding.recyclerView)
            build()
        }
        // The view argument is ignored; any click on this image dismisses the dialog safely.
        binding.imageView.setOnClickListener(this::onCloseClicked)
        binding.textView.text = title
        rvDelegate.setData(rewards)
    }

    private fun onCloseClicked(view: View) {
        dismissSafely()
    }
}
