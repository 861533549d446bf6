/*
 * Shows the super admins of one clan, fetched again from HallModel on every onResume so that
 * changes made in SuperAdminAddActivity or SuperAdminRoomSetActivity appear on return. Each row's
 * more icon opens a small popup with two actions: open the room-setting screen for that admin, or
 * remove them. Removal goes through a confirm dialog, then HallModel.removeSuperAdmin, and on
 * success drops only the local row at the stored position instead of reloading. The popup is
 * created lazily and shared between rows, so its click listeners are rebound on every show.
 */
package com.pelmebex.moshen.module_hall.hall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.module_hall.hall.HallModel
import com.pelmebex.core.module_hall.hall.bean.SuperAdminInfo
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.SuperAdminManageBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.module_hall.hall.adapter.ManageSuperAdminAdapter
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.netease.nim.uikit.StatusBarUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil

class SuperAdminManageActivity : BaseViewBindingActivity<SuperAdminManageBinding>() {

    private lateinit var rvDelegate: RecyclerListHelper<SuperAdminInfo>
    /**
     * Created on the first showMoreMenu call. onSetRoomClick and removeAdmin dismiss it, and they
     * are reachable only from its own buttons, so it exists by then.
     */
    private lateinit var popupWindow: PopupWindow

    private val adapter = ManageSuperAdminAdapter()
    /**
     * Page size handed to the list helper; the fetch itself takes only clanId.
     */
    private val pageSize = 20

    private val clanId by lazy {
        intent.getLongExtra("clanId", 0L)
    }

    private fun showAdminList(data: List<SuperAdminInfo>) {
        rvDelegate.setData(data)
    }

    private fun showLoadError(throwable: Throwable) {
        // The throwable is not shown; the helper receives only the error flag.
        rvDelegate.handleError(true)
    }

    private fun showMoreMenu(view: View?, item: SuperAdminInfo?, position: Int) {
        if (view == null || item == null) return

        // The popup is created on first use and reused afterwards
        val contentView: View
        if (!::popupWindow.isInitialized) {
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_admin_more, null)
            popupWindow = PopupWindow(contentView, ScreenUtil.dip2px(100f), ScreenUtil.dip2px(63f))
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Focusable so the popup takes input such as the back key while it is open.
            popupWindow.isFocusable = true
        } else {
            contentView = popupWindow.contentView
        }

        // Listeners are reset on each show because the popup is shared; otherwise they would still
        // hold the item and position of the first row opened.
        contentView.findViewById<View>(R.id.tv_set_room).setOnClickListener { onSetRoomClick(item, it) }
        contentView.findViewById<View>(R.id.tv_remove).setOnClickListener { onRemoveClick(item, position, it) }

        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Drops below the more icon, aligned to its end edge.
        popupWindow.showAsDropDown(view, 0, 0, Gravity.END)
    }

    private fun onSetRoomClick(item: SuperAdminInfo, view: View) {
        SuperAdminRoomSetActivity.start(this, clanId, item.uid)
        popupWindow.dismiss()
    }

    private fun onRemoveClick(item: SuperAdminInfo, position: Int, view: View) {
        // The popup stays open while the dialog shows; it is dismissed only once the user
        // confirms.
        dialogManager.showOkCancelDialog("确定要移除 ${item.nick} 的公会超级管理员身份吗?", true) { removeAdmin(item, position) }
    }

    private fun removeAdmin(item: SuperAdminInfo, position: Int) {
        popupWindow.dismiss()
        HallModel.get().removeSuperAdmin(item.uid)
                .compose(bindToLifecycle())
                .subscribe({ onRemoveSuccess(position, it) }, { onRemoveError(it) })
    }

    private fun onRemoveSuccess(position: Int, result: String) {
        // position was captured when the popup opened, and the list is not fetched again, so the
        // row goes away without a reload.
        adapter.remove(position)
        toast("移除成功")
    }

    private fun onRemoveError(throwable: Throwable) {
        toast(throwable.message)
    }

    companion object {

        @JvmStatic
        fun start(context: Context, clanId: Long) {
            val intent = Intent(context, SuperAdminManageActivity::class.java)
            intent.putExtra("clanId", clanId)
            context.startActivity(intent)
        }
    }

    private fun onAddClick(view: View) {
        SuperAdminAddActivity.start(this, clanId)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.iv_more) {
            val item = this.adapter.getItem(position)
            showMoreMenu(view, item, position)
        }
    }

    override fun init() {
        initWhiteTitleBar("公会超管设置")

        rvDelegate = RecyclerListHelper.Builder<SuperAdminInfo>()
                .setLayoutManager(LinearLayoutManager(context))
                .setRecyclerView(binding.recyclerView)
                .setPageSize(pageSize)
                .setEmptyView(EmptyViewHelper.createEmptyView(context, "暂无超级管理员"))
                .setAdapter(adapter)
                .build()

        binding.btnAdd.setOnClickListener { view -> onAddClick(view) }

        adapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list reflects edits made in the
        // screens this one starts.
        HallModel.get().getClanSuperAdminList(clanId)
                .compose(bindToLifecycle())
                .subscribe({ showAdminList(it) }, { showLoadError(it) })
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }
}
