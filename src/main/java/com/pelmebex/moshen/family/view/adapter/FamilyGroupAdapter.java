/*
 * Lists family groups in item_family_group rows with a cropped, rounded cover, a name and a member
 * count. Each row becomes either an enter action or a join action, depending on whether the user
 * is already in the group. The click lambdas go through handleEnterClick or handleJoinClick to the
 * GroupActionListener set by setGroupActionListener. While no listener is set, clicks do nothing.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.family.bean.FamilyGroupInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.SquareImageView;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FamilyGroupAdapter extends BaseQuickAdapter<FamilyGroupInfo, BaseViewHolder> {

    private Context context;
    /**
     * Optional; read at click time, so it can be set after the list is shown.
     */
    private GroupActionListener groupActionListener;

    public FamilyGroupAdapter(Context context, @Nullable List<FamilyGroupInfo> data) {
        super(R.layout.item_family_group, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyGroupInfo item) {
        SquareImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvFamilyName = helper.getView(R.id.tv_family_group_name);
        TextView tvFamilyMemberCount = helper.getView(R.id.tv_family_group_desc);
        TextView tvJoinGroup = helper.getView(R.id.tv_join_group);
        ImageView ivArrowRight = helper.getView(R.id.iv_arrow_right);
        // An empty or null icon loads default_cover directly, and the casts let both cases share
        // one load call. The cover is center-cropped before its fixed 10-pixel corners are
        // rounded.
        GlideApp.with(context)
                .load(TextUtils.isEmpty(item.getIcon()) ? (Object) R.drawable.default_cover : (Object) item.getIcon())
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .transforms(new CenterCrop(), new RoundedCorners(10))
                .into(ivCover);
        tvFamilyName.setText(item.getName());
        // The count is passed as a String, so family_member_count needs a string placeholder.
        tvFamilyMemberCount.setText(String.format(context.getResources().getString(R.string.family_member_count),
                String.valueOf(item.getMemberCount())));

        // Joined group: the join button is hidden, the arrow is shown, and tapping anywhere on the
        // row enters the group.
        if (item.isExists()) { // 已加入
            tvJoinGroup.setVisibility(View.GONE);

            ivArrowRight.setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(v -> {
                handleEnterClick(item, v);
            });
        } else {
            tvJoinGroup.setVisibility(View.VISIBLE);
            ivArrowRight.setVisibility(View.GONE);
            // 复用的条目可能还留着进入群组的点击
            helper.itemView.setOnClickListener(null);
            // A group not yet joined responds only to its join button. That button's listener
            // stays attached if the row is later reused for a joined group, but the button is GONE
            // in that case.
            tvJoinGroup.setOnClickListener(v -> {
                handleJoinClick(item, v);
            });
        }
    }

    public void setGroupActionListener(GroupActionListener groupActionListener) {
        this.groupActionListener = groupActionListener;
    }

    private void handleEnterClick(FamilyGroupInfo item, View v) {
        if (groupActionListener != null) {
            groupActionListener.onEnterGroup(item);
        }
    }

    private void handleJoinClick(FamilyGroupInfo item, View v) {
        if (groupActionListener != null) {
            groupActionListener.onJoinGroup(item);
        }
    }

    /**
     * onJoinGroup fires from the join button of a group not yet joined; onEnterGroup fires from
     * the row of a joined group.
     */
    public interface GroupActionListener {
        void onJoinGroup(FamilyGroupInfo item);

        void onEnterGroup(FamilyGroupInfo item);
    }
}
