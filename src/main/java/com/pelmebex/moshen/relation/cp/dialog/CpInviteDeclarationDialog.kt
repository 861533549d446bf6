/*
 * Lets the user write a CP invite declaration or pick a recommended one, then hands it to a
 * DeclarationSendListener. init sizes the dialog and fills the card, the prop image and the
 * recommendation list from pageEntity. bindHint then styles the input hint and the gift price
 * text, so pageEntity must be set before init runs. On send, pageEntity and the input text go to
 * the listener and the dialog dismisses.
 */
package com.pelmebex.moshen.relation.cp.dialog

import android.content.Context
import android.graphics.Color
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.pelmebex.core.relation.cp.CpInvitePageEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.DialogCpInviteBinding
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.cpinvite.SpanTextHelper
import com.pelmebex.moshen.relation.cp.adapter.DeclarationRecommendAdapter
import com.pelmebex.moshen.ui.widget.LinearLayoutManagerWrapper
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.ScreenUtils
import com.netease.nim.uikit.common.util.sys.ScreenUtil

@LayoutId(R.layout.dialog_cp_invite)
class CpInviteDeclarationDialog(context: Context) : BaseBindingDialog<DialogCpInviteBinding>(context), View.OnClickListener {
    private val adapter = DeclarationRecommendAdapter()
    var pageEntity: CpInvitePageEntity? = null
        set(value) {
            field = value
        }
    var listener: DeclarationSendListener? = null

    override fun init() {
        // Sized relative to the screen: a 1080 x 2340 screen gives 1026 x 1989 px.
        width = (ScreenUtils.getScreenWidth(context) * 0.95).toInt()
        height = (ScreenUtils.getScreenHeight(context) * 0.85).toInt()
        pageEntity?.let {
            binding.cpCardView.setInviteDialogPageData(pageEntity)
            ImageLoader.loadCoverDefault(binding.avatarIcon, it.propsImg)
        }
        with(binding.inviteList) {
            layoutManager = LinearLayoutManagerWrapper(this@CpInviteDeclarationDialog.context)
        }
        adapter.bindToRecyclerView(binding.inviteList)
        // Tapping a recommended declaration copies it into the input
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let {
                binding.inviteInput.setText(it)
            }
        }
        // With no recommended list, the adapter keeps the data it already has, which is empty on a
        // first init.
        pageEntity?.recommenTxtList?.let {
            adapter.setNewData(it)
        }
        bindHint()
        with(binding) {
            tipView.setOnClickListener(this@CpInviteDeclarationDialog)
            closeIcon.setOnClickListener(this@CpInviteDeclarationDialog)
        }
    }

    private fun bindHint() {
        AbsoluteSizeSpan(ScreenUtil.dip2px(10f))
        AbsoluteSizeSpan(ScreenUtil.dip2px(8f))
        with(binding.inviteInput) {
            // The hint is split at fixed offsets. Characters 0 to 14 get 10 dp and one color, and
            // 15 to the end get 8 dp and another, so the offsets depend on the
            // invite_declaration_hint text. Each let feeds the previous result into the next
            // helper.
            val hintSpan =
                SpanTextHelper.dipSizeText(context.resources.getString(R.string.invite_declaration_hint), 10f, 0, 14)
                    .let {
                        SpanTextHelper.setDipSizeSpan(it, 8F, 15, it.length)
                    }.let {
                        SpanTextHelper.setColorSpan(it, Color.parseColor("#603BED"), 0, 14)
                    }.let {
                        SpanTextHelper.setColorSpan(it, Color.parseColor("#6D79F4"), 15, it.length)
                    }
            hint = hintSpan
        }
        pageEntity?.let {
            // The price reaches the helper as whole-number text through toInt.
            SpanTextHelper.setInviteGiftPrice(context, it.propsName, it.propsPrice.toInt().toString(), binding.tipView)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismissSafely()
            }
            R.id.tv_send -> {
                // Without pageEntity the send does nothing and the dialog stays open. The
                // declaration is passed on unchecked and may be empty.
                val entity = pageEntity ?: return
                listener?.onSend(entity, binding.inviteInput.text.toString())
                dismissSafely()
            }
        }
    }

    interface DeclarationSendListener {
        fun onSend(entity: CpInvitePageEntity, declaration: String)
    }
}
