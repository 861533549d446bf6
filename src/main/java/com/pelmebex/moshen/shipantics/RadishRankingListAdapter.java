/*
 * Binds each ranking row with nickname, amount and avatar, and chooses a rank marker from the
 * row's layout position: medal images for the top three, a number for the rest.
 */
package com.pelmebex.moshen.shipantics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoadKt;

public class RadishRankingListAdapter extends BaseQuickAdapter<BoxRankingInfo.RankVosBean, BaseViewHolder> {

    private Context context;

    public RadishRankingListAdapter(Context context) {
        super(R.layout.pull_radish_ranking_list_item);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, BoxRankingInfo.RankVosBean item) {
        // A null item leaves the row unbound.
        if (item == null) return;
        // Concatenating with an empty string turns the amount into text for the TextView.
        helper.setText(R.id.tv_userName, item.getNick()).setText(R.id.tv_amount, item.getAmount() + "");
        ImageLoadKt.loadAvatar(((ImageView) helper.getView(R.id.iv_avatar)), item.getAvatar());

        TextView textView = helper.getView(R.id.tv_position);
        ImageView positionImg = helper.getView(R.id.iv_position);
        // Every branch sets the visibility of both views, because rows are reused across positions
        // and must not keep the other branch's state.
        switch (helper.getLayoutPosition()) {
            case 0:
                textView.setVisibility(View.GONE);
                positionImg.setVisibility(View.VISIBLE);
                positionImg.setImageResource(R.drawable.ic_radish_ranking_first);
                break;
            case 1:
                textView.setVisibility(View.GONE);
                positionImg.setVisibility(View.VISIBLE);
                positionImg.setImageResource(R.drawable.ic_radish_ranking_second);
                break;
            case 2:
                textView.setVisibility(View.GONE);
                positionImg.setVisibility(View.VISIBLE);
                positionImg.setImageResource(R.drawable.ic_radish_ranking_third);
                break;
            default:
                textView.setVisibility(View.VISIBLE);
                positionImg.setVisibility(View.GONE);
                // Ranks are 1-based: layout position 3 shows "4".
                textView.setText((helper.getLayoutPosition() + 1) + "");
                break;
        }
    }
}
