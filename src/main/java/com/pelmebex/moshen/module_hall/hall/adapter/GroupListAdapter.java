/*
 * Binds hall group entries to list rows, showing each group's icon and name and a join button that
 * appears only for groups the user is not in.
 */
package com.pelmebex.moshen.module_hall.hall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

public class GroupListAdapter extends BaseQuickAdapter<HTeamInfo, BaseViewHolder>{

    protected GroupListAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, HTeamInfo item) {
        // hall group icon.
        ImageLoader.loadAvatarUrl(item.getIcon(), (ImageView) helper.getView(R.id.riv_group_image));
        helper.setText(R.id.tv_group_name, item.getName());
        helper.setVisible(R.id.tv_join, !item.isInChat());

        // Registers tv_join with BaseQuickAdapter, so taps on it reach the adapter's
        // OnItemChildClickListener together with this row's position.
        helper.addOnClickListener(R.id.tv_join);
    }
}
