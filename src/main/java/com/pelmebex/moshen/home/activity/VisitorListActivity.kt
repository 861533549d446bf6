/*
 * Shows the user's visitors page by page, 20 at a time, with pull-to-refresh and load-more both
 * feeding one RecyclerListHelper. The page field tracks the last requested page and is rolled back
 * when a load-more fails. Opening the screen also posts a sticky unread count of zero.
 */
package com.pelmebex.moshen.home.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.home.bean.VisitorInfo
import com.pelmebex.core.home.event.VisitorUnreadCountEvent
import com.pelmebex.core.user.UserModel
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.VisitorListBinding
import com.pelmebex.moshen.home.adapter.VisitorListAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil
import org.greenrobot.eventbus.EventBus

@LayoutId(R.layout.activity_visitor_list)
class VisitorListActivity : BaseViewBindingActivity<VisitorListBinding>() {

    private lateinit var rvDelegate: RecyclerListHelper<VisitorInfo>

    private var page: Int = 1
    private val pageSize: Int = 20

    @SuppressLint("CheckResult")
    private fun loadVisitors(refresh: Boolean) {
        // A refresh restarts at page 1, and a load-more asks for the next page, for example 2
        // after the first screen.
        page = if (refresh) 1 else page + 1
        UserModel.get()
                .getVisitorUserList(page, pageSize)
                .compose(bindToLifecycle())
                .subscribe({ rvDelegate.handleData(it, refresh) }, {
                    // Undoes the increment so the next load-more retries the same page. At page 3,
                    // a failed request for page 4 leaves page at 3.
                    if (!refresh) page--
                    rvDelegate.handleError(refresh)
                })
    }

    @SuppressLint("CheckResult")
    override fun init() {
        // Posted as sticky, so subscribers that register later still receive the zero count.
        EventBus.getDefault().postSticky(VisitorUnreadCountEvent(0))
        initTitleBar("访客记录")

        rvDelegate = RecyclerListHelper.Builder<VisitorInfo>()
                .setSwipeRefreshLayout(binding.swipeRefresh)
                .setLayoutManager(LinearLayoutManager(this))
                .setRecyclerView(binding.recyclerView)
                .setAdapter(VisitorListAdapter())
                .setPageSize(pageSize)
                .setEmptyView(EmptyViewHelper.createEmptyView(this, "暂未有人到访"))
                .build()

        rvDelegate.adapter.setOnLoadMoreListener({ loadVisitors(false) }, binding.recyclerView)
        binding.swipeRefresh.setOnRefreshListener { loadVisitors(true) }
        // The first load goes through the same refresh path as a pull, after rvDelegate and both
        // listeners are set.
        loadVisitors(true)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context){
            context.startActivity(Intent(context, VisitorListActivity::class.java))
        }
    }
}
