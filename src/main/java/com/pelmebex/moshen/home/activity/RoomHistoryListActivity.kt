/*
 * Lists the rooms the user has entered, loaded from UserModel into a RecyclerListHelper with
 * pull-to-refresh. A long press opens a shared popup to follow that room or delete its record. The
 * title bar's clear-all action asks for confirmation before deleting everything. Both delete paths
 * go through deleteRecord, which tells clear-all apart by a null uid. rvDelegate is built in init
 * before any load or listener uses it.
 */
package com.pelmebex.moshen.home.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.bean.RoomHistoryInfo
import com.pelmebex.core.home.model.CollectionRoomModel
import com.pelmebex.core.user.UserModel
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.base.TitleBar
import com.pelmebex.moshen.binding.ActivityRoomHistoryListBinding
import com.pelmebex.moshen.home.adapter.RoomHistoryListAdapter
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.netease.nim.uikit.StatusBarUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil

@LayoutId(R.layout.activity_room_history_list)
class RoomHistoryListActivity : BaseViewBindingActivity<ActivityRoomHistoryListBinding>() {

    private lateinit var rvDelegate: RecyclerListHelper<RoomHistoryInfo>
    /**
     * Created on the first long press and reused after that, so its content view is inflated only
     * once.
     */
    private var popupWindow: PopupWindow? = null

    @SuppressLint("CheckResult")
    private fun showRecordMenu(view: View?, info: RoomHistoryInfo?, position: Int) {
        if (view == null || info == null)
            return

        // Marks the pressed row as active until the popup's dismiss listener clears it.
        view.isActivated = true

        // Reuses the existing popup's view. Only when there is none is the layout inflated,
        // wrapped in a 110x86 dp PopupWindow and stored.
        val contentView = popupWindow?.contentView
                ?: LayoutInflater.from(this).inflate(R.layout.popup_room_history, null).also {
                    PopupWindow(it, ScreenUtil.dip2px(110f), ScreenUtil.dip2px(86f)).also { pw ->
                        pw.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        pw.isFocusable = true

                        popupWindow = pw
                    }
                }

        // Listeners are set again on every call so they capture this row's info and position, not
        // those of an earlier press.
        with(contentView) {
            findViewById<View>(R.id.tv_collection_room).setOnClickListener {
                CollectionRoomModel.get().followRoom("1", info.roomUid)
                        .compose(bindToLifecycle())
                        .doOnError { ToastUtils.show(it.message) }
                        .subscribe { ToastUtils.show("收藏成功!") }

                popupWindow?.dismiss()
            }

            findViewById<View>(R.id.tv_delete).setOnClickListener {
                deleteRecord(info.roomUid.toString(), position)
                popupWindow?.dismiss()
            }
        }

        val location = IntArray(2)
        view.getLocationInWindow(location)

        // The x offset centres the 110 dp popup under the row. A 300 px row with a 330 px popup
        // gives (300 - 330) / 2 = -15. The -30 px y offset lifts the popup to overlap the row's
        // bottom edge.
        popupWindow?.showAsDropDown(view, (view.width - ScreenUtil.dip2px(110f)) / 2, -30)
        popupWindow?.setOnDismissListener {
            view.isActivated = false
        }
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        // Always handled as a refresh, so each load replaces the whole list and there is no
        // paging.
        UserModel.get()
                .getInRoomRecord()
                .compose(bindToLifecycle())
                .subscribe({ rvDelegate.handleData(it, true) }, { rvDelegate.handleError(true) })
    }

    @SuppressLint("CheckResult")
    private fun deleteRecord(uid: String?, position: Int) {
        // The success branch runs only after both the delete and the follow-up user-info update
        // succeed. If either fails, the network toast is shown.
        UserModel.get()
                .deleteInRoomRecord(uid)
                .compose(bindToLifecycle())
                .flatMap { UserModel.get().updateCurrentUserInfo() }
                .subscribe({
                    // A null or empty uid means clear-all, so the list is emptied. Otherwise only
                    // the row at the long-pressed position is removed.
                    if (uid.isNullOrEmpty()) {
                        rvDelegate.setData(null)
                    } else {
                        rvDelegate.adapter.remove(position)
                        ToastUtils.show("删除成功!")
                    }
                }, {
                    ToastUtils.show("操作失败,请检查您的网络再试!")
                })
    }

    @SuppressLint("CheckResult")
    override fun init() {
        initTitleBar("足迹")
        mTitleBar?.addAction(ClearAllAction(this, Color.parseColor("#999999")))

        // Must run before the listeners and loadData below, because they read the lateinit
        // rvDelegate.
        rvDelegate = RecyclerListHelper.Builder<RoomHistoryInfo>()
                .setSwipeRefreshLayout(binding.swipeRefresh)
                .setLayoutManager(LinearLayoutManager(this))
                .setRecyclerView(binding.recyclerView)
                .setAdapter(RoomHistoryListAdapter())
                .setEmptyView(EmptyViewHelper.createEmptyView(this, "暂无记录"))
                .build()

        binding.swipeRefresh.setOnRefreshListener { loadData() }
        rvDelegate.adapter.setOnItemLongClickListener { _, view, position ->
            showRecordMenu(view, rvDelegate.adapter.getItem(position) as RoomHistoryInfo?, position)
            true
        }

        loadData()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }

    /**
     * Title bar text action. Tapping it opens an OK/cancel dialog, and only the confirm callback
     * clears the history.
     */
    class ClearAllAction(
            private val activity: RoomHistoryListActivity,
            color: Int
    ) : TitleBar.TextAction("全部清除", color) {

        companion object {
            @JvmStatic
            fun clearAll(activity: RoomHistoryListActivity) {
                // A null uid and a -1 position select the clear-all branch in deleteRecord.
                activity.deleteRecord(null, -1)
            }
        }

        override fun performAction(view: View) {
            activity.dialogManager.showOkCancelDialog("确定清空进房记录吗？",
                    "清空",
                    "手滑了",
                    { clearAll(activity) })

        }
    }

    companion object Launcher {
        fun start(context: Context){
            context.startActivity(Intent(context, RoomHistoryListActivity::class.java))
        }
    }
}
