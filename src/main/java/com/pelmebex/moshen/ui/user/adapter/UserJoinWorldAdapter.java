/*
 * Binds each joined world to a row showing its cover icon and name. A tap on the row container is
 * delivered as a child click through the adapter's OnItemChildClickListener.
 */
package com.pelmebex.moshen.ui.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.user.bean.JoinWorldInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.RectRoundImageView;
import com.pelmebex.moshen.image.ImageLoader;

public class UserJoinWorldAdapter extends BaseQuickAdapter<JoinWorldInfo, BaseViewHolder> {

    public UserJoinWorldAdapter() {
        super(R.layout.item_user_join_world);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinWorldInfo joinWorldInfo) {
        ImageLoader.loadCoverDefault((RectRoundImageView) helper.getView(R.id.rriv_user_join_world), joinWorldInfo.getIcon());
        helper.setText(R.id.tv_name_user_join_world, joinWorldInfo.getName());
        // Registered on every bind so the hosting screen's child-click listener receives taps on
        // the whole item layout.
        helper.addOnClickListener(R.id.ll_item_user_join_world);
    }
}
