/*
 * Lists the posts of the profile being shown, read from the detail LiveData of the activity-scoped
 * UserInfoViewModel. Each emission replaces the whole list, and the RecyclerView and its adapter
 * are created on the first emission only. A row's more button opens a menu offering report and/or
 * delete, and its share button opens DynamicActionHelper. Delete goes through a confirm dialog to
 * onDeleteDynamicConfirmed, which calls the server and removes the row only if the same item is
 * still at that position.
 */
package com.pelmebex.moshen.ui.user.view

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.community.bean.WorldDynamicBean
import com.pelmebex.core.community.dynamic.DynamicModel
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.utils.net.DontWarnObserver
import com.pelmebex.moshen.Navigator
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FragmentUserinfoDynamicBinding
import com.pelmebex.moshen.community.dynamic.DynamicActionHelper
import com.pelmebex.moshen.ui.user.adapter.UserInfoDynamicAdapter
import com.pelmebex.moshen.ui.user.viewmodel.UserInfoViewModel
import com.pelmebex.moshen.ui.widget.DialogMenuItem
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.trello.rxlifecycle3.android.FragmentEvent

@LayoutId(R.layout.fragment_userinfo_dynamic)
class UserInfoDynamicFragment : BaseViewBindingFragment<FragmentUserinfoDynamicBinding>() {

    /**
     * Scoped to the host activity, so this fragment reads the same detail data as the rest of the
     * profile screen.
     */
    private val viewModel by activityViewModels<UserInfoViewModel>()

    private var adapter: UserInfoDynamicAdapter? = null

    /**
     * Compares worldUid with the logged-in uid; a null item never counts as mine.
     */
    private fun isMine(item: WorldDynamicBean?): Boolean {
        return item != null && item.worldUid == AuthModel.get().currentUid
    }

    private fun setDynamicList(data: List<WorldDynamicBean>) {
        // The layout manager, adapter and listeners are set up only once. Later emissions only
        // swap the data at the end of this method.
        if (adapter == null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
            adapter = UserInfoDynamicAdapter(mContext)
            adapter?.let {
                // Load-more is off because the whole list arrives with the detail data.
                it.setEnableLoadMore(false)
                it.setOnItemChildClickListener { _, view, position ->
                    adapter?.getItem(position)?.let { item ->
                        when (view.id) {
                            R.id.iv_more -> {
                                val items = mutableListOf<DialogMenuItem>()
                                // Report appears when the post's uid belongs to someone else.
                                // Delete appears when either uid or worldUid is the current
                                // user's, so a post with a foreign uid but the user's worldUid
                                // offers both.
                                if (!UserModel.get().isMyseft(item.uid)) {
                                    items.add(DialogMenuItem("举报") {
                                        StatisticManager.Instance().onEvent(
                                            "world_report_moments",
                                            "举报动态-区分-动态广场"
                                        )
                                        Navigator.openUserReport(
                                            mContext,
                                            item.uid,
                                            "DYNAMIC_SQUARE"
                                        )
                                    })
                                }
                                if (UserModel.get().isMyseft(item.uid) || isMine(item)) {
                                    items.add(DialogMenuItem("删除") {
                                        // Passes along the click-time position and the adapter
                                        // field as it stands now.
                                        confirmDelete(position, adapter)
                                    })
                                }
                                dialogManager.showMenuDialog(
                                    items,
                                    "取消"
                                )
                            }
                            R.id.ll_share -> {
                                StatisticManager.Instance().onEvent("world_share_moments", "分享动态-区分-动态广场")
                                DynamicActionHelper(activity).showActions(item)
                            }
                        }
                    }
                }
                binding.recyclerView.adapter = adapter
            }
        }
        adapter?.setNewData(data)
    }

    private fun confirmDelete(
        position: Int,
        adapter: UserInfoDynamicAdapter?
    ) {
        StatisticManager.Instance().onEvent("world_delete_moments", "删除动态-区分-动态广场")
        dialogManager.showOkCancelDialog(
            "删除后不可恢复，确定删除该动态吗?"
        ) {
            // Passes the position captured at click time. onDeleteDynamicConfirmed rechecks it when the
            // server responds.
            onDeleteDynamicConfirmed(adapter, position, this)
        }
    }

    override fun init() {
        // Observed with the fragment as lifecycle owner. Every new detail value refills the list.
        viewModel.getDetailLiveData().observe(this) {
            setDynamicList(it.dynamicInfo)
        }
    }

    companion object {
        @JvmStatic
        fun onDeleteDynamicConfirmed(
            adapter: UserInfoDynamicAdapter?,
            position: Int,
            fragment: UserInfoDynamicFragment
        ) {
            // Ends here without any server call when the adapter is missing or the position no
            // longer yields an item.
            if (adapter == null) return
            val item =
                adapter.getItem(
                    position
                ) ?: return
            DynamicModel.get()
                .delete(item.worldId, item.dynamicId)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnSubscribe { fragment.dialogManager.showProgressDialog(fragment.mContext) }
                .subscribe(object : DontWarnObserver<String>() {
                    override fun accept(t: String?, error: String?) {
                        super.accept(t, error)
                        fragment.dialogManager.dismissDialog()
                        // On error, the message is shown and the list is left unchanged.
                        if (error != null) {
                            fragment.toast(error)
                        } else {
                            fragment.toast("删除成功")
                            // The list may be replaced while the request runs. The row is removed
                            // only if the position is still in range and holds an equal item. For
                            // example, if a reload leaves 3 items and position 5 was deleted, no
                            // row is removed even though the server call succeeded.
                            if (position < adapter.data.size && item == adapter.getItem(position)) {
                                adapter.remove(position)
                            }
                        }
                    }
                })
        }

    }

}
