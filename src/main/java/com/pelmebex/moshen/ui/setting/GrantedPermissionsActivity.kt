/*
 * Lists the app's permissions from PermissionHelper in a RecyclerView managed by
 * RecyclerListHelper, with an empty view when there are none. onStop sets pendingReload, so the
 * next onResume waits 1.5 seconds behind a loading dialog before reloading. That covers returning
 * from the system settings that jumpToSystemSetting opens. Otherwise onResume reloads at once. The
 * timer is bound to the DESTROY event so it ends with the activity.
 */
package com.pelmebex.moshen.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.ui.setting.bean.PermissionEntity
import com.pelmebex.moshen.ui.widget.ColorDividerDecoration
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil
import com.pelmebex.moshen.utils.PermissionHelper
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GrantedPermissionsActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Built in onCreate and first used in onResume, which always runs after onCreate.
     */
    private lateinit var rvDelegate: RecyclerListHelper<PermissionEntity>
    /**
     * False on the first start, so the first onResume loads at once. Every onStop sets it to true.
     */
    private var pendingReload = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_granted_permissions)

        initTitleBar("系统权限管理")

        // Must come before the builder below, which reads the lateinit recyclerView. Otherwise an
        // UninitializedPropertyAccessException is thrown.
        initRecyclerView()

        rvDelegate = RecyclerListHelper.Builder<PermissionEntity>()
            .setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
            .setRecyclerView(recyclerView)
            .setEmptyView(EmptyViewHelper.createEmptyView(this, "未有已授权的系统权限"))
            .setAdapter(PermissionAdapter())
            .build()
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.addItemDecoration(
            ColorDividerDecoration(
                this, 1,
                UIUtil.dip2px(this, 16.0), R.color.transparent
            )
        )
    }

    override fun onResume() {
        super.onResume()
        if (pendingReload) {
            // Cleared before the timer starts, so another resume without a stop in between takes
            // the direct reload path instead.
            pendingReload = false
            // 从系统设置返回后延迟刷新权限列表
            Completable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog(it) }
                .doOnComplete { loadPermissions() }
                .doOnError { onLoadFailed(it) }
                .subscribe()

        } else {
            // Plain resume path: the list is refreshed without a delay or a dialog.
            rvDelegate.setData(PermissionHelper.getInstance().getAppPermissions(context))
        }
    }

    override fun onStop() {
        super.onStop()
        pendingReload = true
    }

    private fun showLoadingDialog(disposable: Disposable) {
        dialogManager.showLoading(context, false)
    }

    private fun loadPermissions() {
        rvDelegate.setData(PermissionHelper.getInstance().getAppPermissions(context))
        dialogManager.dismiss()
    }

    private fun onLoadFailed(e: Throwable) {
        dialogManager.dismiss()
    }

    /**
     * Opens the system permission settings. Leaving for them triggers onStop, so coming back runs
     * the delayed reload.
     */
    fun jumpToSystemSetting(view: View) {
        PermissionHelper.getInstance().openPermissionSettings(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GrantedPermissionsActivity::class.java))
        }
    }

    class PermissionAdapter : BaseQuickAdapter<PermissionEntity, BaseViewHolder>(R.layout.item_permission_granted) {
        /**
         * A null entity leaves the row's views as they were.
         */
        override fun convert(helper: BaseViewHolder, entity: PermissionEntity?) {
            entity?.let {
                helper.getView<TextView>(R.id.tv_name)?.text = it.alias
                helper.getView<TextView>(R.id.tv_desc)?.text = it.description
                helper.getView<ImageView>(R.id.icon)?.setImageResource(it.icon)
            }
        }
    }
}
