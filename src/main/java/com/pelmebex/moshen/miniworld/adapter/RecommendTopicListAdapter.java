/*
 * Binds recommended topics into rows with the topic name and its cover icon loaded with a
 * placeholder; null entries are skipped, so their recycled rows keep the previous content.
 */
package com.pelmebex.moshen.miniworld.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

public class RecommendTopicListAdapter extends BaseQuickAdapter<MiniWorldInfo, BaseViewHolder> {

    public RecommendTopicListAdapter(@Nullable List<MiniWorldInfo> data) {
        super(R.layout.item_recommend_topic_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiniWorldInfo item) {
        if (item == null) {
            return;
        }

        helper.setText(R.id.tv_title, item.getName());
        ImageView iconView = helper.getView(R.id.iv_icon);
        // The load starts on every bind, so a recycled row's image is replaced with this topic's
        // cover.
        ImageLoader.loadCoverPlaceholder(mContext, item.getIcon(), iconView);
    }
}
