/*
 * Binds each joined-team row to the anchor's avatar, a nameplate image, and the anchor's nickname,
 * and makes the whole row open the user profile for the team's `teamUid`.
 */
package com.pelmebex.moshen.fansteam

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.fansteam.FansTeamInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.ui.user.UserInfoActivity

class FansTeamListAdapter :
        BaseQuickAdapter<FansTeamInfo, BaseViewHolder>(R.layout.item_fans_team_list) {

    override fun convert(helper: BaseViewHolder, info: FansTeamInfo?) {
        // A null item returns early, so nothing in the row is bound.
        info ?: return
        ImageLoader.loadAvatar(
                mContext, info.anchorAvatar, helper.getView(R.id.iv_avatar)
        )
        ImageLoader.loadAvatar(
                mContext, info.icon, helper.getView(R.id.iv_nameplate)
        )
        // nikeName
        helper.setText(R.id.tv_nickname, info.anchorNick)
        // The listener is set again on every bind and captures that bind's `info`, so a recycled
        // row opens the right profile.
        helper.itemView.setOnClickListener {
            UserInfoActivity.UserInfoLauncher.start(mContext, info.teamUid)
        }
    }

}
