/*
 * Binds SearchRoomInfo rows to list_item_search. searchType chooses between a user row that opens
 * the profile (type 2) and a room row with an online count that opens the room (other values).
 * actionType chooses an optional button on each row. Button taps are registered with
 * addOnClickListener, so they reach whatever item-child click listener the caller sets.
 */
package com.pelmebex.moshen.ui.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;
import com.pelmebex.moshen.utils.NickFormatter;

import java.util.HashMap;

public class SearchAdapter extends BaseQuickAdapter<SearchRoomInfo, SearchAdapter.SearchViewHolder> {
    private Context context;
    /**
     * Values 9, 7 and 8 show a row button and any other value hides it. setActionType changes it
     * for later binds only.
     */
    private int actionType;
    /**
     * Fixed at construction: 2 binds user rows, 3 binds keyword-search room rows that log their
     * own event, and other values bind plain room rows.
     */
    private int searchType;

    /**
     * Looks up each row's views once, when the holder is created.
     */
    static class SearchViewHolder extends BaseViewHolder {
        private NobleAvatarView avatarView;
        RelativeLayout container;
        private ImageView genderIcon;
        TextView erbanNoText;
        TextView titleText;
        private ImageView livingIcon;
        TextView nameText;
        TextView onlineNumText;
        private SuperTextView actionButton;

        public SearchViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.user_name);
            this.titleText = (TextView) view.findViewById(R.id.room_title);
            this.erbanNoText = (TextView) view.findViewById(R.id.erban_no);
            this.container = (RelativeLayout) view.findViewById(R.id.container);
            this.avatarView = (NobleAvatarView) view.findViewById(R.id.noble_avatar_view);
            this.genderIcon = (ImageView) view.findViewById(R.id.sex);
            this.livingIcon = (ImageView) view.findViewById(R.id.iv_living);
            this.onlineNumText = (TextView) view.findViewById(R.id.tv_online_num);
            this.actionButton = (SuperTextView) view.findViewById(R.id.stv_op);
        }
    }

    /**
     * i becomes searchType and i2 becomes actionType; SearchActivity passes 3 and 0.
     */
    public SearchAdapter(Context context, int i, int i2) {
        super(R.layout.list_item_search);
        this.context = context;
        this.searchType = i;
        this.actionType = i2;
    }

    public void setActionType(int i) {
        this.actionType = i;
    }

    private void onUserClick(SearchRoomInfo item, View view) {
        UserInfoActivity.UserInfoLauncher.start(this.context, item.getUid());
    }

    /**
     * Type 3 logs the room title with its event, while others log a generic event. Both then open
     * the room by the item's uid.
     */
    private void onRoomClick(SearchRoomInfo item, View view) {
        if (this.searchType == 3) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("room_name", item.getTitle());
            StatisticManager.Instance().onEvent("allinsearch_entry_room_click", "词条搜索结果相关房间点击", hashMap);
        } else {
            StatisticManager.Instance().onEvent("search_intoresultroom", "搜索_进入结果房间");
        }
        AVRoomActivity.startRoom(this.mContext, item.getUid());
    }

    @Override
    protected void convert(SearchViewHolder holder, SearchRoomInfo item) {
        // Both views are reset first because holders are recycled and each branch only re-shows
        // its own view.
        holder.livingIcon.setVisibility(View.GONE);
        holder.onlineNumText.setVisibility(View.GONE);
        if (this.searchType == 2) {
            // Characters matching the filter regex become "?", and a null nick shows as empty
            // text.
            holder.nameText.setText(item.getNick() != null ? item.getNick().replaceAll(NickFormatter.getFilterRegex(), "?") : "");
            // A user row shows the living icon only when that user has a nonzero room uid.
            holder.livingIcon.setVisibility(item.getRoomUid() == 0 ? View.GONE : View.VISIBLE);
            holder.container.setOnClickListener(v -> onUserClick(item, v));
        } else {
            holder.nameText.setText(item.getTitle() == null ? "" : item.getTitle().replaceAll(NickFormatter.getFilterRegex(), "?"));
            holder.onlineNumText.setVisibility(View.VISIBLE);
            holder.onlineNumText.setText(item.getOnlineNum() + "");
            holder.container.setOnClickListener(v -> onRoomClick(item, v));
        }
        if (this.actionType == 9) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("邀请");
            holder.addOnClickListener(R.id.stv_op);
            // The invite button is hidden on the current user's own row.
            if (!UserModel.get().isMyseft(item.getUid())) {
                holder.actionButton.setVisibility(View.VISIBLE);
            } else {
                holder.actionButton.setVisibility(View.GONE);
            }
        } else if (this.actionType == 7) {
            holder.actionButton.setVisibility(View.VISIBLE);
            String string;
            // cpState 1 and 2 get their own labels and a disabled button. Any other value shows
            // the invite label and stays enabled.
            int cpState = item.getCpState();
            if (cpState == 1) {
                string = this.context.getResources().getString(R.string.invite_cp_state_invited);
            } else if (cpState == 2) {
                string = this.context.getResources().getString(R.string.has_cp);
            } else {
                string = this.context.getResources().getString(R.string.invite_cp);
            }
            holder.actionButton.setText(string);
            holder.actionButton.setEnabled(!(cpState == 1 || cpState == 2));
            holder.addOnClickListener(R.id.stv_op);
            holder.actionButton.setBackground(this.context.getResources().getDrawable(R.drawable.bg_button_relation_invite));
        } else if (this.actionType == 8) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText("赠送");
            holder.addOnClickListener(R.id.stv_op);
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
        holder.avatarView.resizeViews(40.0f, 58.0f, 15.0f);
        holder.avatarView.loadAvatarAndNoble(item.getAvatar(), item.nobleUsers);
        // Formats the number into the me_user_id string resource.
        holder.erbanNoText.setText(this.context.getString(R.string.me_user_id, Long.valueOf(item.getErbanNo())));
        // Only the male and female constants show an icon, and any other gender value hides it.
        if (item.getGender() == UserInfo.GENDER_MALE) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.ic_gender_male);
        } else if (item.getGender() == UserInfo.GENDER_FEMALE) {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(R.drawable.ic_gender_female);
        } else {
            holder.genderIcon.setVisibility(View.GONE);
        }
    }
}
