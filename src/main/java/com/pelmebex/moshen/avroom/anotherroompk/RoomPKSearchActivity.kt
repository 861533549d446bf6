/*
 * Lets the user pick one room to PK against. It pages results of RoomPKModel.searchPermitRoom for
 * the current room and a keyword into a list in a bottom-anchored window, and keeps at most one
 * row checked. It returns the chosen SimpleRoomInfo under the "SimpleRoomInfo" extra with
 * RESULT_OK. search shares page and keyword with the click handlers, and rvDelegate must be built
 * in init before the first search, since search's callbacks pass results to it.
 */
package com.pelmebex.moshen.avroom.anotherroompk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.RoomPKModel
import com.pelmebex.core.room.anotherroompk.SimpleRoomInfo
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivityRoomPkSearchBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.ui.user.UserInfoActivity

class RoomPKSearchActivity : BaseViewBindingActivity<ActivityRoomPkSearchBinding>() {

    companion object Navigator {

        /**
         * Starts with a fixed request code, so the caller's onActivityResult must check that same
         * code to read the picked room.
         */
        fun startForResult(context: Activity) {
            context.startActivityForResult(Intent(context, RoomPKSearchActivity::class.java), 65450)
        }
    }

    private lateinit var rvDelegate: RecyclerListHelper<SimpleRoomInfo>

    private var keyword: String? = null
    private var selectedRoom: SimpleRoomInfo? = null
    /**
     * 1-based page of the last request; search raises it before loading more and lowers it again
     * if that load fails.
     */
    private var page = 1
    private val pageSize = 20

    private val roomPKSearchAdapter = RoomPKSearchAdapter()

    @SuppressLint("CheckResult")
    private fun search(refresh: Boolean) {
        // A refresh restarts at page 1; a load-more asks for the next page before the result is
        // known.
        page = if (!refresh) page + 1 else 1
        RoomPKModel.searchPermitRoom(keyword, AvRoomDataManager.get().roomUid, page, pageSize)
                .compose(bindToLifecycle())
                .subscribe({
                    rvDelegate.handleData(it, refresh)
                }, {
                    // Rolls back the failed page so the next load-more asks for it again. Example:
                    // page 2 loaded, page 3 fails, page goes back to 2 and the retry requests 3.
                    if (!refresh) page--
                    rvDelegate.handleError(refresh)
                })
    }

    override fun init() {
        // MATCH_PARENT width and WRAP_CONTENT height, so the window spans the width
        // and sizes to its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        rvDelegate = RecyclerListHelper.Builder<SimpleRoomInfo>()
                .setPageSize(pageSize)
                .setEmptyView(EmptyViewHelper.createEmptyView(this, "暂无搜索内容"))
                .setLayoutManager(LinearLayoutManager(this))
                .setRecyclerView(binding.recyclerView)
                .setAdapter(roomPKSearchAdapter)
                .build()
        // Reaching the end of the list fetches the next page with the keyword already stored.
        roomPKSearchAdapter.setOnLoadMoreListener({
            search(false)
        }, binding.recyclerView)
        roomPKSearchAdapter.setOnItemChildClickListener { _, view, position ->
            val item = roomPKSearchAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.check_box -> {
                    val cheeked = (view as CheckBox).isChecked
                    // Single choice: only the tapped row can end up checked, and unchecking it
                    // clears every row. Example: checking row B while row A is checked sets A to
                    // false and B to true.
                    roomPKSearchAdapter.data.forEach {
                        it.checked = item.roomUid == it.roomUid && cheeked
                    }
                    binding.tvOk.isEnabled = cheeked
                    selectedRoom = if (cheeked) item else null
                    // A full refresh, so rows other than the tapped one redraw their cleared
                    // boxes.
                    roomPKSearchAdapter.notifyDataSetChanged()
                }
                R.id.iv_avatar -> {
                    UserInfoActivity.UserInfoLauncher.start(this, item.roomUid)
                }
                else -> {
                }
            }
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvOk.setOnClickListener {
            // The OK button is enabled only while a room is selected, and this check also blocks
            // finishing with nothing chosen.
            selectedRoom ?: let {
                "请选择PK对象".toast()
                return@setOnClickListener
            }
            setResult(Activity.RESULT_OK, Intent().putExtra("SimpleRoomInfo", selectedRoom))
            finish()
        }
        binding.ivSearch.setOnClickListener {
            // The keyword is read only on this click; later load-more calls reuse it even if the
            // text field changes.
            keyword = binding.editSearch.text?.toString()
            search(true)
        }
        // The first load runs with a null keyword.
        search(true)
    }
}
