/*
 * Binds each family member row with avatar, name, formatted id, gender icon, level and charm
 * badges, and a tag for the patriarch. The integer mode, fixed at construction, decides whether
 * the remove button's container is shown and which callback a tap on the row fires. Clicks reach
 * the host only through the listener given to setActionListener, and a click that arrives while no
 * listener is set does nothing.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FamilyMemberListAdapter extends BaseQuickAdapter<FamilyMemberInfo, BaseViewHolder> {

    private Context context;
    /**
     * Only the values 1 to 4 are handled in convert: 1 shows only the data, 2 routes row taps to
     * onItemClick, 3 allows removal, and 4 routes row taps to onSecondaryClick.
     */
    private int mode; //列表模式，决定移除按钮与点击行为
    /**
     * Stays null until setActionListener is called; every click handler reads this field when it
     * fires, so a listener set after binding still receives clicks on rows already bound.
     */
    private MemberActionListener actionListener;

    public FamilyMemberListAdapter(Context context, @Nullable List<FamilyMemberInfo> data, int mode) {
        super(R.layout.item_family_member_list, data);
        this.context = context;
        this.mode = mode;
    }


    @Override
    protected void convert(BaseViewHolder helper, final FamilyMemberInfo item) {
        // The layout view is cast to CircleImageView here, so the avatar view in the layout must
        // be that widget or the bind throws ClassCastException.
        ImageView headerImg = (CircleImageView) helper.getView(R.id.civ_avatar);
        ImageView tagPatriarch = (ImageView) helper.getView(R.id.iv_patriarch_tag);
        TextView name = helper.getView(R.id.tv_name);
        TextView id = helper.getView(R.id.tv_erban_id);
        // Any gender value other than GENDER_MALE, including an unset one, gets the female icon.
        if(item.getGender() == UserInfo.GENDER_MALE){
            helper.setImageResource(R.id.iv_gender, R.drawable.ic_gender_male);
        }else {
            helper.setImageResource(R.id.iv_gender, R.drawable.ic_gender_female);
        }
        ImageButton remove = helper.getView(R.id.tv_member_remove);
        UserLevelVo userLevelVo = item.getUserLevelVo();
        ImageView ivUserLevel = helper.getView(R.id.iv_user_level);
        ImageView ivUserCharm = helper.getView(R.id.iv_user_charm);

        // Hides both badges when the member has no level data, so a recycled row never keeps an
        // old badge.
        ivUserLevel.setVisibility(userLevelVo == null ? View.GONE : View.VISIBLE);
        ivUserCharm.setVisibility(userLevelVo == null ? View.GONE : View.VISIBLE);
        // Within the level data, each badge is shown and loaded only if its own URL is non-empty;
        // for example, an empty exper URL with a charm URL set hides the level badge and loads
        // only the charm badge.
        if (userLevelVo != null) {

            ivUserLevel.setVisibility(TextUtils.isEmpty(userLevelVo.getExperUrl()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(userLevelVo.getExperUrl())) {
                ImageLoader.loadOriginal(context, userLevelVo.getExperUrl(), ivUserLevel);
            }

            ivUserCharm.setVisibility(TextUtils.isEmpty(userLevelVo.getCharmUrl()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                ivUserCharm.setVisibility(View.VISIBLE);
                ImageLoader.loadOriginal(context, userLevelVo.getCharmUrl(), ivUserCharm);
            }
        }

        // An empty icon loads the default avatar drawable directly, and the same drawable serves
        // as placeholder and error image, so the avatar view is never left blank.
        GlideApp.with(context).load(TextUtils.isEmpty(item.getIcon()) ? R.drawable.default_avatar : item.getIcon())
                .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(headerImg);
        name.setText(item.getName());
        // The erban number is turned into a string and substituted into the family_member_erban_id
        // format resource.
        id.setText(String.format(context.getResources().getString(R.string.family_member_erban_id), String.valueOf(item.getErbanNo())));
        // 职位 10：显示族长标识
        if (item.getPosition() == FamilyMemberInfo.LEVEL_PATRIARCH) {
            tagPatriarch.setVisibility(View.VISIBLE);
        } else {
            tagPatriarch.setVisibility(View.GONE);
        }
        // The listener captures this bind's item and is replaced on every bind, so a recycled view
        // reports the member it currently shows.
        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAvatarClick(item);
                }
            }
        });
        // Hiding the button's parent rather than the button also removes its surrounding container
        // from the row.
        if(mode == 2){
            ((View) remove.getParent()).setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onItemClick(item);
                    }
                }
            });
        } else if(mode == 3){
            // In mode 3 the patriarch row never gets a remove control; every other member's row
            // shows one, and tapping it calls onRemove with that member.
            if(item.getPosition() == FamilyMemberInfo.LEVEL_PATRIARCH){
                ((View) remove.getParent()).setVisibility(View.GONE);
            } else{
                ((View) remove.getParent()).setVisibility(View.VISIBLE);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onRemove(item);
                        }
                    }
                });
            }
        }else if(mode == 1){
            ((View) remove.getParent()).setVisibility(View.GONE);
        }else if(mode == 4){
            ((View) remove.getParent()).setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onSecondaryClick(item);
                    }
                }
            });
        }
    }

    /**
     * Can be called at any time, since the click handlers look the listener up when a click
     * happens.
     */
    public void setActionListener(MemberActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Host-side callbacks; onItemClick fires only in mode 2, onSecondaryClick only in mode 4, and
     * onRemove only in mode 3 for members who are not the patriarch.
     */
    public interface MemberActionListener {
        /**
         * 点击移除成员
         */
        void onRemove(FamilyMemberInfo bean);

        /**
         * 点击头像
         */
        void onAvatarClick(FamilyMemberInfo bean);

        /**
         * 点击条目（模式 2）
         */
        void onItemClick(FamilyMemberInfo userInfo);

        /**
         * 点击条目（模式 4）
         */
        void onSecondaryClick(FamilyMemberInfo userInfo);
    }
}
