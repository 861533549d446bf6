/*
 * RecyclerView adapter that binds each red packet claim record into one row. A row shows the
 * avatar, nick, claim time, claimed amount, a luckiest badge and the family coin name. BaseAdapter
 * calls convert for each row with that row's item, and the adapter's own mData decides which row
 * hides its divider.
 */
package com.pelmebex.moshen.luckymoney.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.luckymoney.LuckyMoneyUserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LuckyMoneyMemberListAdapter extends BaseAdapter<LuckyMoneyUserInfo> {
    private Context context;
    /**
     * Claim time is shown as hour:minute:second only, with no date; createTime is passed to Date
     * as epoch milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Default layout is item_lucky_money_member_list with span size 16.
     */
    public LuckyMoneyMemberListAdapter(Context context) {
        this(R.layout.item_lucky_money_member_list, 16, context);
    }

    public LuckyMoneyMemberListAdapter(int layoutResId, int spanSize, Context context) {
        super(layoutResId, spanSize);
        this.context = context;
    }



    @Override
    protected void convert(BindingViewHolder helper, LuckyMoneyUserInfo item) {

        // Both branches of the divider check below set visibility, because a recycled row keeps
        // the state left by its previous item. Only the item found last in mData hides its
        // divider.
        HeadImageView avatar = helper.getView(R.id.iv_avatar);
        TextView name = helper.getView(R.id.tv_name);
        TextView time = helper.getView(R.id.tv_timestamp);
        TextView tvAmount = helper.getView(R.id.tv_member_amount);
        ImageLoader.loadAvatarMode(context, item.getAvatar(), avatar, true);
        name.setText(item.getNick());
        time.setText(dateFormat.format(new Date(item.getCreateTime())));
        helper.setVisible(R.id.tv_luckiest, item.isLuckiest());
        tvAmount.setText(String.valueOf(item.getAmount()));
        // 设置币种名称
        helper.setText(R.id.tv_coin_name, FamilyModel.Instance().getMyFamily().getMoneyName());
        // 倒数第一个条目的线要隐藏
        if(mData!=null&&mData.size()>0&&mData.indexOf(item)==mData.size()-1)
            helper.getView(R.id.diver).setVisibility(View.GONE);
        else
            helper.getView(R.id.diver).setVisibility(View.VISIBLE);

    }
}
