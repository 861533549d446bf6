/*
 * Dialog listing the rewards received after a new-user charge, in a horizontal list. When it is
 * created, it logs an analytics event carrying the given `chargeMoney` text. Clicking `tvKnow`
 * dismisses it through `dismissSafely`.
 */
package com.pelmebex.moshen.avroom.newuserchargegift

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.pay.bean.FirstChargeReward
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.RecyclerKnowBaseBinding
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.xchat_android_library.annotation.LayoutId

/**
 * description：新人首充礼包领取奖励弹窗
 */
@LayoutId(R.layout.dialog_new_user_charge_prize)
class NewUserChargePrizeDialog(context: Context, private val chargeMoney: String, private val rewards: List<FirstChargeReward>) : BaseBindingDialog<RecyclerKnowBaseBinding>(context) {

    private lateinit var rvDelegate: RecyclerListHelper<FirstChargeReward>

    override fun init() {
        // The list helper must be built before `setData`, because `rvDelegate` is `lateinit`.
        rvDelegate = RecyclerListHelper.Builder<FirstChargeReward>()
            .setAdapter(RewardAdapter())
            .setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
            .setRecyclerView(binding.rvReward).build()
        binding.tvKnow.setOnClickListener(::onDismissClick)
        rvDelegate.setData(rewards)
        StatisticManager.Instance().onEvent(
            "nugift_pop_finish_click",
            "新人专享礼物弹窗充值完成后弹窗",
            mapOf(
                Pair("charge_money", chargeMoney)
            )
        )
    }

    private fun onDismissClick(view: View) {
        dismissSafely()
    }
}
