/*
 * Shows a keyword room search as a full-width window at the bottom of the screen, lists matching
 * rooms page by page, and hands the room the user picks back to the starting activity as its
 * result. init builds the list helper and adapter, wires the load-more, item, close and search
 * listeners, then loads page 1. Every load goes through loadRooms, which shares the keyword and
 * page fields with those listeners. Picking a room sets RESULT_OK with the room under the key
 * "SimpleRoomInfo" and finishes; closing finishes without setting a result.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.SimpleRoomInfo
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivitySingleRoomPkSearchBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.ui.user.UserInfoActivity

class SingleRoomPKSearchActivity : BaseViewBindingActivity<ActivitySingleRoomPkSearchBinding>() {
    private lateinit var rvDelegate: RecyclerListHelper<SimpleRoomInfo>
    private lateinit var roomPKSearchAdapter: SingleRoomPKSearchAdapter
    /**
     * Stays null until the search button is pressed, so the first load sends a null keyword.
     * Load-more reuses the keyword captured at the last search, not whatever is in the field now.
     */
    private var keyword: String? = null
    private var page = 1
    /**
     * Passed both to the list helper and to every request, so the two agree on how many rooms a
     * page holds.
     */
    private val pageSize = 20

    override fun init() {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        roomPKSearchAdapter = SingleRoomPKSearchAdapter()
        rvDelegate = RecyclerListHelper.Builder<SimpleRoomInfo>()
            .setPageSize(pageSize)
            .setEmptyView(EmptyViewHelper.createEmptyView(this, "暂无搜索内容"))
            .setLayoutManager(LinearLayoutManager(this))
            .setRecyclerView(binding.rvRoom)
            .setAdapter(roomPKSearchAdapter)
            .build()
        roomPKSearchAdapter.setOnLoadMoreListener({
            loadRooms(false)
        }, binding.rvRoom)
        roomPKSearchAdapter.setOnItemChildClickListener { adapter, view, position ->
            val searchRoomInfo = roomPKSearchAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.iv_avatar -> {
                    UserInfoActivity.UserInfoLauncher.start(this, searchRoomInfo.roomUid)
                }
                R.id.tv_select -> {
                    setResult(Activity.RESULT_OK, Intent().putExtra("SimpleRoomInfo", searchRoomInfo))
                    finish()
                }
            }
        }
        binding.btnClose.setOnClickListener {
            finish()
        }
        binding.btnSearch.setOnClickListener {
            keyword = binding.etSearch.text?.toString()
            loadRooms(true)
        }
        loadRooms(true)
    }

    @SuppressLint("CheckResult")
    private fun loadRooms(refresh: Boolean) {
        // Paging starts at 1. Load-more increments the page before the request and steps it back
        // if the request fails, so the next try asks for the same page again.
        page = if (refresh) 1 else page + 1
        SingleRoomPKModel
            .searchPermitRoom(keyword, AvRoomDataManager.get().roomUid, page, pageSize)
            .compose(bindToLifecycle())
            .subscribe({
                rvDelegate.handleData(it, refresh)
            }, {
                if (!refresh) page--
                rvDelegate.handleError(refresh)
            })
    }

    companion object {
        /**
         * Started for result with request code 0xffaa, so the caller's onActivityResult must check
         * that code before reading the "SimpleRoomInfo" extra.
         */
        fun start(context: Activity) {
            context.startActivityForResult(
                Intent(context, SingleRoomPKSearchActivity::class.java),
                0xffaa
            )
        }
    }
}
