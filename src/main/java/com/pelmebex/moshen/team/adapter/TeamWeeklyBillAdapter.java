/*
 * Binds a team's transaction records to rows that show the avatar, nickname, source, amount and
 * time. The amount is suffixed with the money name of the user's family, which is taken from the
 * FamilyModel singleton. Tapping an avatar opens the user card for the record's uid.
 */
package com.pelmebex.moshen.team.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.team.bean.TeamTransactionRecordInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.UserInfoDialog;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TeamWeeklyBillAdapter extends BaseAdapter<TeamTransactionRecordInfo> {
    private Context context;
    /**
     * Shared by every row. The pattern gives month and day with Chinese unit characters followed
     * by 24-hour time, for example 03月07日 14:05:09.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");

    public TeamWeeklyBillAdapter(Context context) {
        this(R.layout.item_team_weekly_bill_transcation_record, 26, context);
    }

    public TeamWeeklyBillAdapter(int layoutResId, int variableId, Context context) {
        super(layoutResId, variableId);
        this.context = context;
    }

    @Override
    protected void convert(BindingViewHolder holder, TeamTransactionRecordInfo data) {
        // A null record leaves the recycled row's views exactly as they were.
        if(data==null){
            return;
        }
        CircleImageView civAvatar = holder.getView(R.id.civ_img);
        TextView tvNick = holder.getView(R.id.tv_nick);
        TextView tvFrom = holder.getView(R.id.tv_from);
        TextView tvData = holder.getView(R.id.tv_data);
        TextView tvTime = holder.getView(R.id.tv_time);
        // dontAnimate makes the avatar replace the placeholder without a crossfade.
        GlideApp.with(context).load(data.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .dontAnimate()
                .into(civAvatar);
        civAvatar.setOnClickListener(v->onAvatarClick(data,v));
        tvNick.setText(data.getNick());
        tvFrom.setText(data.getSource());
        // FamilyModel.Instance().getMyFamily() must return a family here, because its money name
        // is appended to the formatted amount with no separator.
        tvData.setText(NumberFormatUtil.formatNumber(data.getAmount()) + FamilyModel.Instance().getMyFamily().getMoneyName());
        // getTime is passed to Date, so it is interpreted as milliseconds since the epoch.
        tvTime.setText(dateFormat.format(new Date(data.getTime())));
        // The list is null- and size-checked before the last-row lookup. Only the row equal to the
        // last element loses its divider.
        if(mData!=null&&mData.size()>0){
            if (mData.indexOf(data) == (mData.size() - 1)) {
                holder.getView(R.id.diver).setVisibility(View.GONE);
            }
        }
    }

    private void onAvatarClick(TeamTransactionRecordInfo data, View v) {
        UserInfoDialog.showUserCard(context, data.getUid());
    }
}
