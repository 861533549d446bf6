/*
 * Shows a paged list of the fans teams the user has joined, with pull-to-refresh and load-more.
 * Both gestures share the `page` counter and call the same view model load. Every page's result
 * comes back through `joinList` and goes to the list helper's `handleResult`. The status bar is
 * made transparent so the layout can draw beneath it.
 */
package com.pelmebex.moshen.fansteam

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.fansteam.FansTeamInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivityFansTeamListBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil

@LayoutId(R.layout.activity_fans_team_list)
class FansTeamListActivity : BaseViewBindingActivity<ActivityFansTeamListBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(
                Intent(context, FansTeamListActivity::class.java)
        )
    }

    private var rvDelegate: RecyclerListHelper<FansTeamInfo>? = null
    /**
     * A 1-based page number, changed by both refresh and load-more.
     */
    private var page = 1
    /**
     * The same value goes to the helper and to each request, so both work with the same page
     * length.
     */
    private val pageSize = 20

    private val viewModel by viewModels<FansTeamViewModel>()

    @SuppressLint("CheckResult")
    override fun init() {
        initTitleBar("我加入的粉丝团")

        rvDelegate = RecyclerListHelper.Builder<FansTeamInfo>()
                .setSwipeRefreshLayout(binding.swipeRefresh)
                .setLayoutManager(LinearLayoutManager(this))
                .setRecyclerView(binding.recyclerView)
                .setAdapter(FansTeamListAdapter())
                .setPageSize(pageSize)
                .setEmptyView(EmptyViewHelper.createEmptyView(this, "还没有加入粉丝团"))
                .build()

        binding.swipeRefresh.setOnRefreshListener {
            // 刷新
            page = 1
            viewModel.loadJoinFansTeamList(page, pageSize)
        }
        // The counter is increased before the request, so after the first page (page 1) the first
        // load-more asks for page 2.
        rvDelegate?.adapter?.setOnLoadMoreListener({
            // 加载更多
            page++
            viewModel.loadJoinFansTeamList(page, pageSize)
        }, binding.recyclerView)

        // The first load uses page 1; `joinList` then delivers this page and all later pages to
        // the same observer.
        viewModel.loadJoinFansTeamList(page, pageSize)
        viewModel.joinList.observe(this) { rvDelegate?.handleResult(it) }
    }

    override fun setStatusBar() {
        // `super` runs first, so the transparency and light-mode calls apply on top of the base
        // status-bar setup.
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean = true

}
