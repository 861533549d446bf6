/*
 * Binds a room ranking list built from three item kinds. Type 1 is one header row holding the top
 * three users, type 2 is one ranked user per row, and type 3 is an empty-list row. convert
 * dispatches on the type and treats any type other than 2 or 3 as the header. The header binder
 * casts the item's data to a list of users, and the row binder casts it to a single user. Taps on
 * a podium slot are forwarded by uid to the OnUserClickListener; ranking rows set no click
 * handling here.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.room.bean.RoomContributeUserInfo;
import com.pelmebex.core.room.bean.RoomRankMultiItem;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.utils.NickFormatter;

import java.util.ArrayList;

public class RoomConsumerListAdapterTemp extends BaseMultiItemQuickAdapter<RoomRankMultiItem, BaseViewHolder> {

    /**
     * The context argument is not stored; image loads use the adapter's own mContext. Types 1, 2
     * and 3 are mapped to the header, ranking-row and empty layouts.
     */
    public RoomConsumerListAdapterTemp(Context context) {
        super(new ArrayList<>());
        addItemType(1, R.layout.layout_room_rank_top_three);
        addItemType(2, R.layout.list_item_room_consume);
        addItemType(3, R.layout.item_empty_list);
    }

    @Override
    protected void convert(BaseViewHolder baseHolder, RoomRankMultiItem item) {
        if (item == null) {
            return;
        }
        // Type 3 rows use the empty-list layout and get no binding.
        if (item.getItemType() == 2) {
            bindRankingItem(baseHolder, item);
        } else if (item.getItemType() == 3) {
        } else {
            bindTopThree(baseHolder, item);
        }
    }

    /**
     * 绑定布局数据
     */
    private void bindUserInfo(BaseViewHolder baseHolder, RoomContributeUserInfo info) {
        // Gold is shown as the raw integer with no 万 scaling. The ID and nickname are always the
        // real ones, since this binder doesn't check the hidden flag.
        String coins;
        coins = String.valueOf(info.getGoldAmount());

        baseHolder.setText(R.id.tv_erban_id, "ID:" + info.getErbanNo())
                .setImageResource(R.id.iv_sex, info.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male :
                        R.drawable.ic_gender_female)
                .setText(R.id.coin_text, coins)
                .setText(R.id.tv_nick, NickFormatter.format(info.getNick()));
    }

    @SuppressWarnings("unchecked")
    private void bindTopThree(BaseViewHolder baseHolder, RoomRankMultiItem item) {
        // The unchecked cast assumes the header item's data is an ArrayList of users.
        ArrayList<RoomContributeUserInfo> data = (ArrayList<RoomContributeUserInfo>) item.getData();

        // All 21 slot views are looked up from the header's item view on every bind.
        View view = baseHolder.itemView;

        RelativeLayout topOne = view.findViewById(R.id.layout_room_rank_top_1);
        ImageView imageOne = view.findViewById(R.id.iv_room_rank_top_1_avatar);
        ImageView genderOne = view.findViewById(R.id.iv_room_rank_gender_one);
        ImageView defaultImageOne = view.findViewById(R.id.iv_room_rank_top_1_avatar_default);
        TextView idNumberTv1 = view.findViewById(R.id.tv_number_one_id);
        TextView labelNumberTv1 = view.findViewById(R.id.tv_label_no_1);
        TextView labelNumberOneTv = view.findViewById(R.id.tv_label_number_one);
        RelativeLayout topTwo = view.findViewById(R.id.layout_room_rank_top_2);
        ImageView imageTwo = view.findViewById(R.id.iv_room_rank_top_2_avatar);
        ImageView genderTwo = view.findViewById(R.id.iv_room_rank_gender_two);
        ImageView defaultImageTwo = view.findViewById(R.id.iv_room_rank_top_2_avatar_default);
        TextView idNumberTv2 = view.findViewById(R.id.tv_number_two_id);
        TextView labelNumberTv2 = view.findViewById(R.id.tv_two_to_last);
        TextView labelNumberTwoTv = view.findViewById(R.id.tv_label_number_two);
        RelativeLayout topThree = view.findViewById(R.id.layout_room_rank_top_3);
        ImageView imageThree = view.findViewById(R.id.iv_room_rank_top_3_avatar);
        ImageView genderThree = view.findViewById(R.id.iv_room_rank_gender_three);
        ImageView defaultImageThree = view.findViewById(R.id.iv_room_rank_top_3_avatar_default);
        TextView idNumberTv3 = view.findViewById(R.id.tv_number_three_id);
        TextView labelNumberTv3 = view.findViewById(R.id.tv_three_to_last);
        TextView labelNumberThreeTv = view.findViewById(R.id.tv_label_number_three);
        // A null list leaves all three slots as they were last bound.
        if (data == null) {
            return;
        }
        // List indexes 0, 1 and 2 map to slots one, two and three. Entries past the third are
        // ignored and null entries skip their slot, so a short list leaves the remaining slots
        // untouched.
        for (int index = 0; index < data.size(); index++) {
            RoomContributeUserInfo info = data.get(index);

            if (info == null) {
                continue;
            }

            boolean empty = info.isEmptyBean();
            // For a placeholder, the avatar and gender are hidden, the texts are blanked, the slot
            // shows its empty icon and the click listener is cleared. A real user gets the normal
            // icon and a listener.
            if (index == 0) {
                // The avatar loads only when a URL is present; otherwise the image view keeps its
                // current drawable.
                if (!TextUtils.isEmpty(info.getAvatar())) {
                    ImageLoader.loadCoverBlock(mContext, info.getAvatar(), imageOne, true);
                }
                genderOne.setVisibility(empty ? View.GONE : View.VISIBLE);
                genderOne.setImageResource(info.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
                imageOne.setVisibility(empty ? View.GONE : View.VISIBLE);
                // Slot one blanks its gold text for placeholders, while slots two and three hide
                // the gold view and still set the amount.
                labelNumberTv1.setText(empty ? "" : String.valueOf(info.getGoldAmount()));
                defaultImageOne.setImageResource(empty ? R.drawable.icon_consume_first_empty : R.drawable.icon_consume_first);
                idNumberTv1.setText(empty ? "" : "ID:" + info.getErbanNo());
                labelNumberOneTv.setText(empty ? "" : info.getNick());
                // The handler re-checks hidden and empty at click time, so hidden users never
                // trigger a callback. It reads the listener field only then, so setListener may be
                // called after binding.
                topOne.setOnClickListener(empty ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.isHide()) {
                            return;
                        }
                        if (info.isEmptyBean()) return;
                        if (listener != null) {
                            listener.onUserClick(info.getUid());
                        }
                    }
                });
            } else if (index == 1) {
                if (!TextUtils.isEmpty(info.getAvatar())) {
                    ImageLoader.loadCoverBlock(mContext, info.getAvatar(), imageTwo, true);
                }
                genderTwo.setVisibility(empty ? View.GONE : View.VISIBLE);
                genderTwo.setImageResource(info.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
                imageTwo.setVisibility(empty ? View.GONE : View.VISIBLE);
                labelNumberTv2.setVisibility(empty ? View.GONE : View.VISIBLE);
                defaultImageTwo.setImageResource(empty ? R.drawable.icon_consume_second_empty : R.drawable.icon_consume_second);
                idNumberTv2.setText(empty ? "" : "ID:" + info.getErbanNo());
                labelNumberTwoTv.setText(empty ? "" : info.getNick());
                labelNumberTv2.setText(String.valueOf(info.getGoldAmount()));
                topTwo.setOnClickListener(empty ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.isHide()) {
                            return;
                        }
                        if (info.isEmptyBean()) return;
                        if (listener != null) {
                            listener.onUserClick(info.getUid());
                        }
                    }
                });
            } else if (index == 2) {
                if (!TextUtils.isEmpty(info.getAvatar())) {
                    ImageLoader.loadCoverBlock(mContext, info.getAvatar(), imageThree, true);
                }
                genderThree.setVisibility(empty ? View.GONE : View.VISIBLE);
                genderThree.setImageResource(info.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
                imageThree.setVisibility(empty ? View.GONE : View.VISIBLE);
                labelNumberTv3.setVisibility(empty ? View.GONE : View.VISIBLE);
                defaultImageThree.setImageResource(empty ? R.drawable.icon_consume_third_empty : R.drawable.icon_consume_third);
                idNumberTv3.setText(empty ? "" : "ID:" + info.getErbanNo());
                labelNumberThreeTv.setText(empty ? "" : info.getNick());
                labelNumberTv3.setText(String.valueOf(info.getGoldAmount()));
                topThree.setOnClickListener(empty ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.isHide()) {
                            return;
                        }
                        if (info.isEmptyBean()) return;
                        if (listener != null) {
                            listener.onUserClick(info.getUid());
                        }
                    }
                });
            }
        }
    }

    /**
     * 绑定普通数据
     */
    private void bindRankingItem(BaseViewHolder baseHolder, RoomRankMultiItem seatData) {
        // The row's data is cast to one user, and the rank text comes from getRanking, not the
        // layout position. The noble, user-level, medal and iv_number views are hidden so only the
        // numeric rank shows.
        RoomContributeUserInfo dataItem = (RoomContributeUserInfo) seatData.getData();
        CircleImageView avatarIvImg = baseHolder.getView(R.id.avatar_view);
        ImageLoader.loadAvatarMode(mContext, dataItem.getAvatar(), avatarIvImg, true);
        AppCompatImageView nobleLevelIv = baseHolder.getView(R.id.iv_noble_level);
        nobleLevelIv.setVisibility(View.GONE);
        AppCompatImageView userLevelIv = baseHolder.getView(R.id.iv_user_level);
        userLevelIv.setVisibility(View.GONE);
        ImageView auctionNumberIv = baseHolder.getView(R.id.auction_number_image);
        auctionNumberIv.setVisibility(View.GONE);
        baseHolder.setText(R.id.auction_number_text, "" + dataItem.getRanking());
        baseHolder.setGone(R.id.iv_number, true);
        bindUserInfo(baseHolder, dataItem);
    }

    /**
     * Receives the uid of a tapped podium user; while it is null, taps do nothing.
     */
    private OnUserClickListener listener;

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called only for taps on a non-hidden, non-empty top-three slot.
     */
    public interface OnUserClickListener {
        void onUserClick(long uid);
    }
}
