/*
 * Shows a prize from a search result. newInstance stores the award info in the arguments bundle,
 * and the lazy field reads it back once init runs. The prize name and icon are shown and an
 * exposure event is logged. The close icon dismisses the dialog, and a close event is logged
 * whenever the view is torn down.
 */
package com.pelmebex.moshen.ui.search

import android.os.Bundle
import com.pelmebex.core.room.bean.SearchHijackInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.SearchPrizeBinding
import com.pelmebex.moshen.common.image.loadUrl

class SearchPrizeDialog : BaseDialog<SearchPrizeBinding>() {
    override var width: Int = -1

    /**
     * requireArguments throws if the dialog was built without newInstance, and the cast fails if
     * the key is missing, since null can't be cast to this non-null type.
     */
    private val awardInfo: SearchHijackInfo.AwardInfo by lazy {
        requireArguments().getSerializable(KEY_AWARD_INFO) as SearchHijackInfo.AwardInfo
    }

    override fun init() {
        binding.closeIcon.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.prizeName.text = awardInfo.awardName
        binding.prizeIcon.loadUrl(awardInfo.awardUrl)
        StatisticManager.Instance().onEvent(
            "search_intercept_pop_show",
            "搜索劫持结果弹窗曝光",
            mapOf("award_name" to awardInfo.awardName)
        )
    }

    /**
     * onDestroyView runs on any dismissal or teardown, so this event is logged there too, not only
     * after the close icon is tapped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        StatisticManager.Instance()
            .onEvent("search_intercept_pop_click", "搜索劫持结果弹窗关闭")
    }

    companion object {
        private const val KEY_AWARD_INFO = "awardInfo"

        @JvmStatic
        fun newInstance(awardInfo: SearchHijackInfo.AwardInfo): SearchPrizeDialog {
            return SearchPrizeDialog().apply {
                val bundle = Bundle()
                bundle.putSerializable(KEY_AWARD_INFO, awardInfo)
                arguments = bundle
            }
        }
    }
}
