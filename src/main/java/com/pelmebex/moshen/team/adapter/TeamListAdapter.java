/*
 * Binds TeamInfo items to list rows that show the team avatar and name. A click on the row
 * container is registered through the base adapter, so item clicks reach that adapter's
 * child-click handling rather than a listener in this class.
 */
package com.pelmebex.moshen.team.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.image.ImageLoader;

public class TeamListAdapter extends BaseAdapter<TeamInfo> {
    private Context context;
    private int mode = 0;

    public TeamListAdapter(Context context) {
        // Uses the default team row layout and binding variable id.
        this(R.layout.item_team_list, 25, context);
    }

    public TeamListAdapter(int layoutResId, int variableId, Context context) {
        super(layoutResId, variableId);
        this.context = context;
    }

    @Override
    protected void convert(BindingViewHolder holder, TeamInfo teamInfo) {
        super.convert(holder, teamInfo);
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvTeamName = holder.getView(R.id.tv_team_name);
        // Registers the container view for the base adapter's child-click callback instead of
        // attaching a listener directly.
        holder.addOnClickListener(R.id.ll_container);
        ImageLoader.loadAvatarMode(context, teamInfo.getIcon(), ivAvatar,true);
        tvTeamName.setText(teamInfo.getName());
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
