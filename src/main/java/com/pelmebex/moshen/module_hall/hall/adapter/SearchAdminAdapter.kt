/*
 * Binds one user search result with avatar, nick, id and gender icon, plus a set button whose
 * label and enabled state come from hasSet.
 */
package com.pelmebex.moshen.module_hall.hall.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.module_hall.hall.bean.SuperAdminInfo
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.ImageLoader

class SearchAdminAdapter : BaseQuickAdapter<SuperAdminInfo, BaseViewHolder>(R.layout.item_search_admin) {

    override fun convert(helper: BaseViewHolder, item: SuperAdminInfo) {
        ImageLoader.loadAvatarUrl(item.avatar, helper.getView(R.id.iv_avatar) as ImageView)
        // When hasSet is true the label changes and the button is disabled, so only unset users
        // can be chosen; any gender other than GENDER_MALE shows the female icon.
        helper.setText(R.id.tv_nickname, item.nick).setText(R.id.tv_id, item.erbanNo).setText(R.id.tv_set, if (item.hasSet) "已设置为超管" else "设置为超管")
                .setEnabled(R.id.tv_set, !item.hasSet)
                .setImageResource(R.id.iv_gender, if (item.gender == UserInfo.GENDER_MALE) R.drawable.ic_gender_male else R.drawable.ic_gender_female)
                .addOnClickListener(R.id.tv_set)
    }

}
