package com.pelmebex.moshen.ui.im.friend

import android.text.TextUtils
import androidx.fragment.app.viewModels
import com.pelmebex.core.relation.cp.CpInvitePageEntity
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseFragment
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog
import com.pelmebex.moshen.cpinvite.SpanTextHelper
import com.pelmebex.moshen.relation.cp.dialog.CpInviteDeclarationDialog
import com.pelmebex.moshen.relation.cp.viewmodel.CpViewModel
import com.pelmebex.moshen.ui.pay.ChargeActivity

class FriendFragmentCpDelegate(val fragment: BaseFragment) {

    val cpViewModel : CpViewModel by fragment.viewModels()

    private val cpInviteDialog : CpInviteDeclarationDialog by lazy {
        val cpInviteDeclarationDialog = CpInviteDeclarationDialog(fragment.requireContext())
        cpInviteDeclarationDialog.listener = inviteListener
        return@lazy cpInviteDeclarationDialog
    }

    init {
        val manager = ConfirmDialog(fragment.requireContext())
        cpViewModel.loadingLiveData.observe(fragment, { loading ->
            if(loading){
                manager.showProgressDialog(fragment.context)
            } else {
                manager.dismissDialog()
            }
        })
        cpViewModel.invitePageLiveData.observe(fragment,  {
            showInviteDialog(it)
        })
    }

    private val inviteListener = object : CpInviteDeclarationDialog.DeclarationSendListener{

        override fun onSend(cpInvitePageEntity: CpInvitePageEntity, declaration: String) {
            //判断宣言不能为空
            if(TextUtils.isEmpty(declaration)){
                toast(fragment.context?.resources?.getString(R.string.invite_cp_empty_declaration_tip))
            } else {
                showSentTipDialog(cpInvitePageEntity, declaration)
            }
        }
    }

    private fun showInviteDialog(pageEntity : CpInvitePageEntity){
        pageEntity.apply {
            cpInviteDialog.pageEntity = this
            if(cpInviteDialog.isShowing){
                cpInviteDialog.dismissSafely()
            }
            cpInviteDialog.showSafely()
        }
    }

    private fun showSentTipDialog(cpInvitePageEntity: CpInvitePageEntity, declaration : String){
        SpanTextHelper.showConfirmDialog(fragment.requireContext(), "确定送出${cpInvitePageEntity.propsName}礼物与Ta结成CP关系吗？",
                "（若对方拒接或24小时未同意，钻石将会返还）") {
            cpViewModel.makeCpInvite(cpInvitePageEntity.acceptUid, declaration, cpInvitePageEntity.propsId) {
                val dialog = ConfirmDialog(fragment.context)
                dialog.showOkDialog("钻石余额不足，请前去充值！") {
                    ChargeActivity.start(fragment.requireContext())
                }
            }
        }
    }

    fun loadCpRelation(targetUid: Long) {
        cpViewModel.getCpInvitePageData(targetUid)
    }

}
