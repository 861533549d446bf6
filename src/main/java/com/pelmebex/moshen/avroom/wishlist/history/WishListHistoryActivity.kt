/*
 * Shows the wish-list history screen, where each dated entry holds a nested list of gifts. The
 * view model is asked for the data once, and each ListResult it publishes is handed to a
 * RecyclerListHelper. That helper drives WishListHistoryTimeAdapter and shows an empty view when
 * there are no records. The binding is already inflated by the base class before init runs.
 */
package com.pelmebex.moshen.avroom.wishlist.history

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.room.wishlist.WishHistoryInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.WishListHistoryBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil

@LayoutId(R.layout.activity_wish_list_history)
class WishListHistoryActivity: BaseViewBindingActivity<WishListHistoryBinding>() {

    /**
     * Starts the screen with an explicit intent and passes no extras.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, WishListHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
    override fun needSteepStateBar(): Boolean = true
    private val viewModel: WishListHistoryViewModel by viewModels()

    private lateinit var rvDelegate: RecyclerListHelper<WishHistoryInfo>

    @SuppressLint("CheckResult")
    override fun init() {
        initTitleBar("历史心愿单")

        // Must be built before the observer below is registered, because handleResult reads this
        // lateinit field and would throw if it were still unset.
        rvDelegate = RecyclerListHelper.Builder<WishHistoryInfo>()
            .setLayoutManager(LinearLayoutManager(this))
            .setRecyclerView(binding.recyclerView)
            .setAdapter(WishListHistoryTimeAdapter())
            .setEmptyView(EmptyViewHelper.createEmptyView(this, "暂无记录"))
            .build()


        // The request starts before the observer is registered, but LiveData still delivers its
        // latest value once the activity is active.
        viewModel.getWisHistoryList()

        // Success and failure results both take this path.
        viewModel.results.observe(this) { handleResult(this, it) }
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // Runs after the base setup, so these two calls take effect last.
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    private fun handleResult(activity: WishListHistoryActivity, result: ListResult<WishHistoryInfo>) {
        activity.rvDelegate.handleResult(result)
    }
}
