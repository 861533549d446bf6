/*
 * Binds the weekly family ranking list, in which a row's rank is its index in the adapter's data,
 * found by matching the family id. The top row shows "No.1"; every other row shows the charm gap
 * to the row just above it. Ranks 1 to 3 get medal backgrounds, and later ranks show the number on
 * a gray circle. The data list must already be sorted by rank.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.family.bean.response.RankingFamilyInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.SquareImageView;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FamilyWeeklyRankBoardAdapter extends BaseQuickAdapter<RankingFamilyInfo, BaseViewHolder> {

    private Context context;
    /**
     * Pixel radius passed to RoundedCorners; it is applied after CenterCrop, so the corners are
     * cut from the cropped image.
     */
    private int cornerRadius = 10; //图片圆角像素
    public FamilyWeeklyRankBoardAdapter(Context context, @Nullable List<RankingFamilyInfo> data) {
        super(R.layout.item_family_weekly_rank_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingFamilyInfo item) {
        SquareImageView headerImg = helper.getView(R.id.iv_cover);
        GlideApp.with(context).
               load(item.getIcon()).
               placeholder(R.drawable.default_cover).
               transforms(new CenterCrop(), new RoundedCorners(cornerRadius)).
               into(headerImg);
        TextView ranking = helper.getView(R.id.tv_ranking);
        TextView charm = helper.getView(R.id.tv_charm);
        TextView charmTag = helper.getView(R.id.tv_charm_label);
        TextView name = helper.getView(R.id.tv_family_name);
        TextView id = helper.getView(R.id.tv_family_id);
        name.setText(item.getName());
        id.setText(String.format(context.getResources().getString(R.string.family_id), item.getId()));
        // Recomputed on every bind by a linear scan, so binding a row costs time proportional to
        // the list length.
        int position = findRank(getData(), item);
        if(position == 0){
            charmTag.setVisibility(View.GONE);
            charm.setVisibility(View.VISIBLE);
            charm.setText("No.1");
        } else {
            charmTag.setVisibility(View.VISIBLE);
            charm.setVisibility(View.VISIBLE);
            // The gap to the family one place higher; for example, a family with 3200 charm under
            // one with 5000 shows 1800, formatted by NumberFormatUtil.
            charm.setText(NumberFormatUtil.formatNumber(getData().get(position-1).getFamilyCharm() - item.getFamilyCharm()));
        }
        if(position == 0){
            ranking.setBackgroundResource(R.mipmap.ic_family_weekly_ranking_1);
            ranking.setText("");
        } else if(position == 1){
            ranking.setBackgroundResource(R.mipmap.ic_family_weekly_ranking_2);
            ranking.setText("");
        } else if(position == 2){
            ranking.setBackgroundResource(R.mipmap.ic_family_weekly_ranking_3);
            ranking.setText("");
        } else {
            // Index 3 and beyond show the one-based rank, so index 3 displays "4".
            ranking.setText(String.valueOf(position + 1));
            ranking.setBackgroundResource(R.drawable.shape_circle_gray_small);
        }
    }

    /**
     * Returns the index of the first entry whose id equals the item's id, so a duplicated id
     * resolves to its first occurrence; it returns -1 if there is no match.
     */
    private int findRank(List<RankingFamilyInfo> data, RankingFamilyInfo item){
        for(int i = 0; i < data.size(); i++){
            if(item.getId().equals(data.get(i).getId())){
                return i;
            }
        }
        return -1;
    }

}
