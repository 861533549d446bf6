/*
 * Binds each topic row with its name prefixed by "#", plus a hot icon whose visibility follows the
 * item's hot tag.
 */
package com.pelmebex.moshen.miniworld.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.moshen.R;

import java.util.List;

/**
 * <p> 全部话题列表适配器 </p>
 */
public class AllTopicListAdapter extends BaseQuickAdapter<MiniWorldInfo, BaseViewHolder> {

    public AllTopicListAdapter(@Nullable List<MiniWorldInfo> data) {
        super(R.layout.item_all_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiniWorldInfo item) {
        // Null entries are skipped, so that recycled row keeps its previous content.
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_title, "#" + item.getName());
        // setVisible hides with INVISIBLE, so the icon keeps its space.
        helper.setVisible(R.id.iv_hot, item.isHotTag());
    }


}
