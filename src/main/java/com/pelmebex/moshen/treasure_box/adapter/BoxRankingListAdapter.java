/*
 * Fills one treasure-box ranking row with the user's nick, amount and avatar, plus a rank marker.
 * The first three positions show a medal drawable in place of the number, and every later row
 * shows its one-based rank as text. Each branch sets the visibility of both rank views, because
 * recycled holders keep the state left by their last row.
 */
package com.pelmebex.moshen.treasure_box.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoadKt;

public class BoxRankingListAdapter extends BaseQuickAdapter<BoxRankingInfo.RankVosBean,BaseViewHolder> {

    /**
     * Used only to read the medal drawables from resources.
     */
    private Context context;
    public BoxRankingListAdapter(Context context) {
        super(R.layout.box_ranking_list_item);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder holder, BoxRankingInfo.RankVosBean item) {
        if (item ==null){
            return;
        }
        // Concatenating with "" turns the amount into a string before it is set as the text.
        holder.setText(R.id.tv_userName,item.getNick())
                .setText(R.id.tv_amount,item.getAmount()+"");
        ImageView imageView = holder.getView(R.id.iv_avatar);
        ImageLoadKt.loadAvatar(imageView,item.getAvatar());
        TextView tv_position=holder.getView(R.id.tv_position);
        ImageView iv_position=holder.getView(R.id.iv_position);

        // The layout position is zero-based, so cases 0 to 2 are ranks one to three.
        switch (holder.getLayoutPosition()){
            case 0:
                tv_position.setVisibility(View.GONE);
                iv_position.setVisibility(View.VISIBLE);
                iv_position.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_box_ranking_first));
                break;
            case 1:
                tv_position.setVisibility(View.GONE);
                iv_position.setVisibility(View.VISIBLE);
                iv_position.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_box_ranking_second));
                break;
            case 2:
                tv_position.setVisibility(View.GONE);
                iv_position.setVisibility(View.VISIBLE);
                iv_position.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_box_ranking_third));
                break;
            default:
                tv_position.setVisibility(View.VISIBLE);
                iv_position.setVisibility(View.GONE);
                // Position 3 shows "4", and so on.
                tv_position.setText((holder.getLayoutPosition()+1)+"");
                break;
        }
    }
}
