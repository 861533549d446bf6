/*
 * Lists the user's CP invitations and walks them through replying. Tapping an item requests its
 * detail, the detail opens a reply dialog, and agreeing or refusing goes through a confirmation
 * dialog before viewModel.replyInvite is sent. The list always reloads from page 1: on first init,
 * on pull-to-refresh, when a dialog reports an expired invite and on every CpBindUnbindEvent. The
 * EventBus registration made in observeViewModel is released in onDestroy, which also clears
 * CpInviteManager's pending invite.
 */
package com.pelmebex.moshen.relation.cp.activity

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmebex.core.relation.cp.CpBindUnbindEvent
import com.pelmebex.core.relation.cp.CpInviteDetailEntity
import com.pelmebex.core.relation.cp.UserCpListEntity
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FragmentCpInviteRecordBinding
import com.pelmebex.moshen.cpinvite.CpInviteManager
import com.pelmebex.moshen.cpinvite.SpanTextHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.relation.cp.adapter.InviteRecordAdapter
import com.pelmebex.moshen.relation.cp.dialog.CpInviteReplyConfirmDialog
import com.pelmebex.moshen.relation.cp.dialog.CpInviteReplyDialog
import com.pelmebex.moshen.relation.cp.viewmodel.CpViewModel
import com.pelmebex.moshen.ui.widget.dialog.DialogUtils
import com.pelmebex.moshen.ui.widget.dialog.OkCancelDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Cp邀请记录
 */
class CpInviteRecordFragment : BaseViewBindingFragment<FragmentCpInviteRecordBinding>() {


    companion object {

        fun newInstance(needAlertView: Boolean): CpInviteRecordFragment {
            val args = Bundle()
            args.putBoolean("needAlert", needAlertView)
            val fragment = CpInviteRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to this fragment rather than to the host activity.
     */
    private val viewModel by viewModels<CpViewModel>()
    private val firstPage = 1
    private lateinit var adapter: InviteRecordAdapter

    override fun init() {
        // setupList must run first because the list observer writes into the lateinit adapter.
        setupList()
        observeViewModel()
        loadPage(firstPage)
    }

    private fun loadPage(int: Int) {
        viewModel.getUserCpListData(int)
    }

    private fun observeViewModel() {
        EventBus.getDefault().register(this)
        // Each emission replaces the whole adapter content, and no page is appended.
        viewModel.userCpListLiveData.observe(this) { cpList ->
            adapter.setNewData(cpList)
        }

        viewModel.loadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                getDialogManager().showProgressDialog(mContext)
            } else {
                getDialogManager().dismissDialog()
            }
            // Stops the pull-to-refresh spinner on any loading change, including the start of a
            // request, while the progress dialog shows instead.
            if (binding.swipeRefresh.isRefreshing) {
                binding.swipeRefresh.isRefreshing = false
            }
        }

        // Every detail emission opens a new reply dialog.
        viewModel.cpInviteDetailLiveData.observe(this) {
            showReplyDialog(it)
        }
    }

    private fun setupList() {
        adapter = InviteRecordAdapter(mContext)
        adapter.setOnInviteClickListener(object : InviteRecordAdapter.OnInviteClickListener {
            override fun onInviteClicked(item: UserCpListEntity) {
                viewModel.getCpInviteDetail(item.cpId)
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        // Shown by the adapter when the loaded list is empty.
        adapter.emptyView = EmptyViewHelper.createEmptyView(mContext, "暂无数据")
        adapter.bindToRecyclerView(binding.recyclerView)

        binding.swipeRefresh.setOnRefreshListener {
            loadPage(firstPage)
        }
    }

    private fun showReplyDialog(data: CpInviteDetailEntity) {
        val dialog = CpInviteReplyDialog(mContext)
        dialog.detailEntity = data
        dialog.listener = object : CpInviteReplyDialog.ReplyListener {
            override fun onAgree() {
                showReplyConfirm(data, true)
            }

            override fun onRefuse() {
                showReplyConfirm(data, false)
            }

            override fun onExpired() {
                // An expired invite reloads the list so its stale entry is replaced.
                loadPage(firstPage)
            }
        }
        dialog.showDialog()
    }

    private fun showReplyConfirm(data: CpInviteDetailEntity, isAgree: Boolean) {
        // The highlighted range starts at 5 because the prefix before the nickname is five
        // characters whether agreeing or refusing. For a nickname of length 3, the colour covers
        // indices 5 to 8.
        var stringBuilder = SpanTextHelper.colorText(
            "是否${if (isAgree) {
                "同意"
            } else {
                "拒绝"
            }}与${data.inviteNick}成为CP？\n",
            Color.parseColor("#4C5AF1"),
            5,
            5 + data.inviteNick.length
        )

        if (isAgree) {
            // The note is 13 characters long including its brackets, so the 12dip size covers all
            // of it.
            stringBuilder.append(
                SpanTextHelper.dipSizeText(
                    "（同意将自动拒绝其他邀请）",
                    12f,
                    0,
                    13
                )
            )
        }
        val dialog = CpInviteReplyConfirmDialog(mContext)
        dialog.setText(stringBuilder)
        dialog.listener = object : OkCancelDialog.OkCancelListener {
            override fun onCancel() {
                DialogUtils.showOkCancel(this)
            }

            override fun onOk() {
                // Agreeing sends reply code 2 and refusing sends 3.
                viewModel.replyInvite(data.cpId, if (isAgree) 2 else 3)
            }
        }
        dialog.showDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindUnbindEvent(event: CpBindUnbindEvent) {
        loadPage(firstPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        CpInviteManager.getInstance().clearInvite()
    }
}
