/*
 * Binds each invite record row with its avatar, inviter nick and state label, and passes taps on
 * the state view to one optional listener. Only state 1 leaves that view enabled, and a disabled
 * view delivers no clicks, so in practice only pending rows reach onInviteClicked.
 */
package com.pelmebex.moshen.relation.cp.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.relation.cp.UserCpListEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class InviteRecordAdapter(private val context: Context) : BaseQuickAdapter<UserCpListEntity, BaseViewHolder>(R.layout.item_cp_invite_record) {

    private var listener: OnInviteClickListener? = null
    override fun convert(helper: BaseViewHolder, item: UserCpListEntity?) {
        item?.inviteUserAvatar?.run {
            ImageLoader.loadCover(helper.getView<ImageView>(R.id.iv_avatar), this)
        }
        helper.getView<TextView>(R.id.tv_name).text = item?.inviteUserNick
        val visitView = helper.getView<TextView>(R.id.tv_visit)
        if (item != null) {
            // 1 = pending invite, 2 = agreed, 3 = refused, 4 = unbinding, 5 = unbound, 6 = invalid
            when (item.state) {
                1 -> visitView.text = context.resources.getString(R.string.invite_cp_state_visit)
                2 -> visitView.text = context.resources.getString(R.string.invite_cp_state_agreed)
                3 -> visitView.text = context.resources.getString(R.string.invite_cp_state_refused)
                4 -> visitView.text = context.resources.getString(R.string.invite_cp_state_unbinding)
                5 -> visitView.text = context.resources.getString(R.string.invite_cp_state_unbound)
                6 -> visitView.text = context.resources.getString(R.string.invite_cp_state_invalid)
            }
            visitView.isEnabled = item.state == 1
        }
        // Set on every bind. If the item is null or no listener is set, the tap does nothing.
        visitView.setOnClickListener {
            item?.run {
                listener?.onInviteClicked(this)
            }
        }
    }

    fun setOnInviteClickListener(l: OnInviteClickListener?) {
        listener = l
    }

    /**
     * Receives the record whose state view was tapped.
     */
    interface OnInviteClickListener {
        fun onInviteClicked(item: UserCpListEntity)
    }
}
