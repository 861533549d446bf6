/*
 * Binds room contribution ranking rows for a multi-item list. convert picks a binder by item type:
 * type 2 goes to the noble-row binder and everything else goes to the podium-style binder. Both
 * binders finish with the shared text binder, which fills the ID, gender, gold and nickname. The
 * context field is refreshed from mContext at the start of every convert call, and the helpers
 * read that field, so they only work after convert has set it. Hidden users get a masked ID, the
 * mystery_man nickname and the mystery avatar URL in place of their own data.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.room.bean.RoomContributeUserInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.utils.NickFormatter;

import java.math.BigDecimal;

public class RoomConsumeListAdapter extends BaseMultiItemQuickAdapter<RoomContributeUserInfo, BaseViewHolder> {
    /**
     * Copy of mContext taken in convert; the private binders resolve strings through it, so it
     * stays null until the first convert call.
     */
    private Context context;


    protected RoomConsumeListAdapter() {
        super(null);

    }

    /**
     * A null item binds nothing, so a recycled holder keeps whatever it last showed.
     */
    @Override
    protected void convert(BaseViewHolder baseHolder, RoomContributeUserInfo info) {
        context = mContext;

        if (info == null) {
            return;
        }
        // Only type 2 selects the noble binder; any other type falls through to the podium binder.
        if (info.getItemType() == 2) {
            bindNobleItem(baseHolder, info);
        } else {
            bindNormalItem(baseHolder, info);
        }
    }

    /**
     * 绑定布局数据
     */
    private void bindUserText(BaseViewHolder baseHolder, RoomContributeUserInfo info) {
        // Amounts of 10000 and above are shown in 万 with one decimal. For example, 12345 becomes
        // 1.2345, rounds half-up to 1.2 and shows as "1.2万". Exactly 10000 shows as "1.0万" because
        // doubleValue prints a trailing .0. Smaller amounts show as the plain integer.
        String coins;
        if (info.getGoldAmount() >= 10000) {
            BigDecimal bigDecimal = new BigDecimal(info.getGoldAmount() / 10000.0);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            coins = String.valueOf(bigDecimal.doubleValue()) + "万";
        } else {
            coins = String.valueOf(info.getGoldAmount());
        }

        // For hidden users the ID text is "****" and the nickname comes from mystery_man, so the
        // real number and nick never reach the view; gender and coins are still shown.
        baseHolder.setText(R.id.tv_erban_id, info.isHide() ? "****" : "ID:" + info.getErbanNo())
                .setImageResource(R.id.iv_sex, info.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male :
                        R.drawable.ic_gender_female)
                .setText(R.id.coin_text, coins)
                .setText(R.id.tv_nick, info.isHide() ? context.getResources().getString(R.string.mystery_man)
                        : NickFormatter.format(info.getNick()));
    }

    /**
     * 绑定普通数据
     */
    private void bindNormalItem(BaseViewHolder baseHolder, RoomContributeUserInfo info) {

        // Layout position drives both sizing and icons. Position 1 gets the largest container
        // (110dp, 71dp avatar, no top margin) and the "first" icons. Position 0 and all later
        // positions get 90dp containers with 58dp avatars and top margins of 33dp and 26dp, plus
        // the "second" and "third" icons.
        int position = baseHolder.getLayoutPosition();

        RelativeLayout avatarRl = baseHolder.getView(R.id.avatar_container);
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) avatarRl.getLayoutParams();
        ImageView avatarIv = baseHolder.getView(R.id.iv_avatar);
        ViewGroup.LayoutParams avatarLp = avatarIv.getLayoutParams();

        View nickRl = baseHolder.getView(R.id.nick_layout);
        RelativeLayout.LayoutParams nickLp = (RelativeLayout.LayoutParams) nickRl.getLayoutParams();

        if (position == 0) {
            containerLp.topMargin = DensityUtil.dp2px(context, 33);
            containerLp.width = containerLp.height = DensityUtil.dp2px(context, 90);
            avatarLp.width = avatarLp.height = DensityUtil.dp2px(context, 58);
            nickLp.topMargin = DensityUtil.dp2px(context, 118);
        } else if (position == 1) {
            containerLp.topMargin = 0;
            containerLp.width = containerLp.height = DensityUtil.dp2px(context, 110);
            avatarLp.width = avatarLp.height = DensityUtil.dp2px(context, 71);
            nickLp.topMargin = DensityUtil.dp2px(context, 105);
        } else {
            containerLp.topMargin = DensityUtil.dp2px(context, 26);
            containerLp.width = containerLp.height = DensityUtil.dp2px(context, 90);
            avatarLp.width = avatarLp.height = DensityUtil.dp2px(context, 58);
            nickLp.topMargin = DensityUtil.dp2px(context, 111);
        }

        ImageView rankIv = baseHolder.getView(R.id.iv_rank_icon);
        // Placeholder beans hide the nickname, ID and coins and show the empty-text view; the same
        // flag then chooses between the empty rank icon and the real avatar.
        baseHolder.setVisible(R.id.tv_nick, !info.isEmptyBean())
                .setVisible(R.id.tv_erban_id, !info.isEmptyBean())
                .setVisible(R.id.coin_text, !info.isEmptyBean())
                .setVisible(R.id.tv_empty_text, info.isEmptyBean());
        if (info.isEmptyBean()) {
            int emptyIconRes;

            if (position == 0) {
                emptyIconRes = R.drawable.icon_consume_second_empty;
            } else if (position == 1) {
                emptyIconRes = R.drawable.icon_consume_first_empty;
            } else {
                emptyIconRes = R.drawable.icon_consume_third_empty;
            }

            // The avatar is hidden here and made visible again in the other branch, because a
            // reused holder may come from an earlier placeholder bind.
            avatarIv.setVisibility(View.GONE);
            rankIv.setImageResource(emptyIconRes);

        } else {
            int iconRes;

            if (position == 0) {
                iconRes = R.drawable.icon_consume_second;
            } else if (position == 1) {
                iconRes = R.drawable.icon_consume_first;
            } else {
                iconRes = R.drawable.icon_consume_third;
            }
            avatarIv.setVisibility(View.VISIBLE);

            // Hidden users get the mystery avatar URL from resources instead of their own avatar.
            if (info.isHide()) {
                ImageLoader.loadCoverBlock(mContext, context.getResources().getString(R.string.url_mystery_man),
                        avatarIv, true);
            } else {
                ImageLoader.loadCoverBlock(mContext, info.getAvatar(), avatarIv, true);
            }
            rankIv.setImageResource(iconRes);
            // Only real users reach bindUserText; placeholders keep whatever text the hidden views
            // last held.
            bindUserText(baseHolder, info);
        }
    }

    /**
     * 贵族数据
     */
    private void bindNobleItem(BaseViewHolder baseHolder, RoomContributeUserInfo item) {
        NobleAvatarView nobleAvatarIv = baseHolder.getView(R.id.noble_avatar_view);

        nobleAvatarIv.resizeViews(45, 66, 14);


        // A fresh NobleInfo carries only the badge and mic decoration from the item. It is passed
        // to the view with the avatar URL, which is swapped for the mystery URL when the user is
        // hidden.
        NobleInfo nobleInfo = new NobleInfo();
        nobleInfo.setBadge(item.getBadge());
        nobleInfo.setHeadWear(item.getMicDecorate());
        if (item.isHide()) {
            nobleAvatarIv.loadAvatarAndNoble(context.getResources().getString(R.string.url_mystery_man), nobleInfo);
        } else {
            nobleAvatarIv.loadAvatarAndNoble(item.getAvatar(), nobleInfo);
        }

        // 贵族等级
        AppCompatImageView nobleLevelIv = baseHolder.getView(R.id.iv_noble_level);
        // Each level icon is first set GONE and shown only when its URL is non-empty, so a
        // recycled row never keeps a previous user's badge or level image.
        nobleLevelIv.setVisibility(View.GONE);
        String nobleImgUrl = item.getBadge();
        if (!TextUtils.isEmpty(nobleImgUrl)) {
            nobleLevelIv.setVisibility(View.VISIBLE);
            NobleUtil.loadResource(nobleImgUrl, nobleLevelIv);
        }

        AppCompatImageView userLevelIv = baseHolder.getView(R.id.iv_user_level);
        userLevelIv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getExperUrl())) {
            userLevelIv.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getExperUrl(), userLevelIv);
        }

        TextView rankTv = baseHolder.getView(R.id.auction_number_text);
        ImageView rankIv = baseHolder.getView(R.id.auction_number_image);
        int position = baseHolder.getLayoutPosition();
        // Positions 0 to 2 show the first, second and third medal images. From position 3 on, the
        // text shows position + 1; for example, position 3 renders consume_position with 4.
        if (position <= 2) {
            rankTv.setVisibility(View.INVISIBLE);
            rankIv.setVisibility(View.VISIBLE);
            if (position == 0) {
                rankIv.setImageResource(R.drawable.icon_auction_week_list_first);
            } else if (position == 1) {
                rankIv.setImageResource(R.drawable.icon_auction_week_list_second);
            } else {
                rankIv.setImageResource(R.drawable.icon_auction_week_list_third);
            }
        } else {
            rankTv.setVisibility(View.VISIBLE);
            rankIv.setVisibility(View.GONE);
            rankTv.setText(mContext.getString(R.string.consume_position, position + 1));
        }
        bindUserText(baseHolder, item);
    }

}
