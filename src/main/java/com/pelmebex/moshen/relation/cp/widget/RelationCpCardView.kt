/*
 * A FrameLayout that hosts a data-bound CP card and adapts it to several screens chosen by an
 * integer type. bindRelation and setInviteDialogPageData both go through updateCard. updateCard
 * loads the background, works out visibility flags and a root height for the type, applies them to
 * the bound views and requests layout. setClick sends one listener to the binding and to the
 * unbind controls, while a tap on the unbind text only toggles the unbind icon. updateCard hides
 * that icon on every call, so a toggled icon resets when data is bound again.
 */
package com.pelmebex.moshen.relation.cp.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.pelmebex.core.relation.cp.CpInvitePageEntity
import com.pelmebex.core.relation.cp.CpRelation
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.CpCardBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.text.format.visibleOrGone
import com.netease.nim.uikit.common.util.sys.ScreenUtil

/**
 * 关系页cp卡片控件
 */
class RelationCpCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated once in init and reused by every later update.
     */
    private val binding: CpCardBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_cp_card, this, false
        )
        // The card fills the width and wraps its height. updateCard later overwrites that height
        // on these same params.
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER
        this.addView(binding.root, lp)
    }

    fun setClick(click: OnClickListener) {
        binding.click = click
        // A tap on the text link only shows or hides ivUnbind. The real unbind action comes from
        // ivUnbind or btnUnbinding through the shared listener.
        binding.tvUnbind.setOnClickListener {
            toggleUnbindIcon(it)
        }
        binding.ivUnbind.setOnClickListener(click)
        binding.btnUnbinding.setOnClickListener(click)
    }

    fun bindRelation(uid: Long, type: Int, cpRelation: CpRelation?) {
        updateCard(uid, type, cpRelation, null)
    }

    fun setInviteDialogPageData(cpi: CpInvitePageEntity?) {
        updateCard(0, TYPE_INVITE_DIALOG, null, cpi)
    }


    /**
     * 切换解除关系icon显隐
     */
    private fun toggleUnbindIcon(view: View) {
        // The icon is shown when it is currently not VISIBLE, whether gone or invisible, so each
        // tap flips it.
        val isShowTip = binding.ivUnbind.visibility != View.VISIBLE
        binding.ivUnbind.visibility = visibleOrGone(isShowTip)
    }

    /**
     * 更新卡片显示
     */
    private fun updateCard(
        uid: Long,
        type: Int,
        cpRelation: CpRelation?,
        cpi: CpInvitePageEntity?
    ) {

        // All flags start false and height starts at 0. An unknown type leaves them unchanged,
        // which hides every listed view and sets the root height to 0.
        var showBottom = false
        var showCpName = false
        var showInvite = false
        var showUnbinding = false
        var showUnbind = false
        var showIvTip = false
        var height = 0
        // This is assigned before the type checks. When a relation-based type later returns early
        // on null, the binding already holds null, but the visibilities and height from the
        // previous call stay in place.
        binding.cpRelation = cpRelation


        bindBackground(type, cpRelation)
        cpi?.also {
            binding.cpi = it
        }
        when (type) {
            TYPE_CP -> {
                //首页、个人中心
                cpRelation ?: return
                height = ScreenUtil.dip2px(180f)
                showBottom = true
                // A cpUid of 0 hides the name and the unbind link. For example, with cpUid 42 and
                // waitUnbound false, the name and unbind link show and btnUnbinding is hidden.
                // With waitUnbound true, btnUnbinding shows instead and updateUnbindButton sets
                // its label.
                showCpName = cpRelation.cpUid != 0L
                binding.tvIdentity.setTextColor(context.resources.getColor(R.color.white))
                showUnbinding = cpRelation.waitUnbound
                showUnbind = cpRelation.cpUid != 0L && !cpRelation.waitUnbound
                updateUnbindButton(cpRelation, uid)
            }
            // With a partner, type 3 shows the bottom rows and the tip. Without one (cpUid 0), it
            // shows only the invite text, arrow, icon and action image.
            3 -> {
                //私聊页
                cpRelation ?: return
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                showBottom = cpRelation.cpUid != 0L
                showCpName = cpRelation.cpUid != 0L
                binding.tvIdentity.setTextColor(Color.parseColor("#4514AF"))
                showInvite = cpRelation.cpUid == 0L
                showIvTip = cpRelation.cpUid != 0L
            }
            2 -> {
                //个人资料页
                cpRelation ?: return
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                showBottom = true
                showCpName = cpRelation.cpUid != 0L
                binding.tvIdentity.setTextColor(Color.parseColor("#4514AF"))
                showIvTip = cpRelation.cpUid != 0L
            }
            // No relation is passed for this type. The card takes a fixed 80dp height, and the
            // name and data text shrink to 12sp. A null cpi leaves the previously bound cpi in the
            // binding.
            TYPE_INVITE_DIALOG -> {
                //邀请弹窗
                showBottom = true
                height = ScreenUtil.dip2px(80f)
                binding.tvName.textSize = 12f
                binding.tvData.textSize = 12f
            }
            else -> {

            }
        }
        binding.groupCpMessage.visibility = visibleOrGone(showBottom)
        binding.tvName.visibility = visibleOrGone(showBottom)
        binding.tvData.visibility = visibleOrGone(showBottom)
        binding.tvIdentity.visibility = visibleOrGone(showCpName)
        binding.ivIdentity.visibility = visibleOrGone(showCpName)
        binding.btnUnbinding.visibility = visibleOrGone(showUnbinding)
        binding.tip.visibility = visibleOrGone(showBottom)
        binding.tvCpMessage.visibility = visibleOrGone(showBottom)
        binding.tvInvite.visibility = visibleOrGone(showInvite)
        binding.ivArrow.visibility = visibleOrGone(showInvite)
        binding.ivIcon.visibility = visibleOrGone(showInvite)
        binding.tvTip.visibility = visibleOrGone(showIvTip)
        binding.btnUnbind.visibility = visibleOrGone(showUnbind)
        binding.tvUnbind.visibility = visibleOrGone(showUnbind)
        binding.ivCpAction.visibility = visibleOrGone(showInvite)
        // The unbind icon always starts hidden after an update, and only the text link reveals it.
        binding.ivUnbind.visibility = visibleOrGone(false)
        binding.cpRelation = cpRelation

        // The root got these params from addView in init. The height becomes 180dp for type 1,
        // wrap content for types 2 and 3, and 80dp for the dialog.
        val lp = binding.root.layoutParams
        lp?.also {
            it.height = height
        }
        requestLayout()
    }

    /**
     * Type 1 always loads the default card drawable with no image URL. Types 2 and 3 load
     * cpBackImg only when there is no partner or no relation; otherwise the current background is
     * kept.
     */
    private fun bindBackground(type: Int, cpRelation: CpRelation?) {
        when (type) {
            TYPE_CP -> {
                //首页、个人中心
                ImageLoader.loadBackground(
                    context, null, this, 16, R.drawable.bg_cp_card
                )
            }
            3, 2 -> {
                //私聊页、个人资料页
                if ((cpRelation?.cpUid ?: 0L) == 0L) {
                    ImageLoader.loadBackground(
                        context, cpRelation?.cpBackImg, this, 16, R.drawable.bg_cp_card
                    )
                }
            }
            TYPE_INVITE_DIALOG -> {
                //邀请弹窗

            }
            else -> {

            }
        }
    }

    /**
     * The button changes only while an unbind is pending. If the viewer started it (unboundUid
     * equals uid), the button becomes an enabled revert button with a drawable background.
     * Otherwise it is a disabled status label with no background. When nothing is pending,
     * updateCard hides the button anyway.
     */
    private fun updateUnbindButton(cpRelation: CpRelation, uid: Long) {
        //不是申请方，显示 “关系解绑中”
        if (cpRelation.waitUnbound) {
            if (cpRelation.unboundUid != uid) {
                binding.btnUnbinding.text = "关系解绑中"
                binding.btnUnbinding.isEnabled = false
                binding.btnUnbinding.background = null
            } else {
                binding.btnUnbinding.text = "撤销解除关系"
                binding.btnUnbinding.isEnabled = true
                binding.btnUnbinding.background = ContextCompat.getDrawable(
                    context, R.drawable.bg_ff696f_ffafc3_cornor_4
                )
            }
        }
    }

    companion object {
        /**
         * Only types 1 and 5 have names here. Types 2 and 3 appear as literals in both when
         * blocks.
         */
        const val TYPE_CP = 1
        const val TYPE_INVITE_DIALOG = 5
    }
}
