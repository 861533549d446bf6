/*
 * Custom layout that inflates its own children and fills them from a BaseUserInfo: nickname,
 * gender icon, wealth and charm level images, an optional nameplate, a VIP icon and a relative
 * time. Both constructors end in the three-argument one. It stores the context for image loading
 * and then binds the view fields through ButterKnife, so setData and setTime rely on construction
 * having finished.
 */
package com.pelmebex.moshen.community.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.user.bean.BaseUserInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.utils.TimeFormatter;
import com.pelmebex.moshen.vip.VipUtils;
import com.pelmebex.xchat_android_library.widget.ShapeConstrainLayout;
import com.netease.nim.uikit.support.glide.GlideApp;

/**
 * 文件描述：动态中的昵称、性别、等级、官方称号及时间信息
 */
public class DynamicNickDetailWidget extends ShapeConstrainLayout {
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_gender_age)
    LinearLayout llGenderAge;
    @BindView(R.id.iv_user_wealth_level)
    ImageView ivUserWealthLevel;
    @BindView(R.id.iv_user_charm_level)
    ImageView ivUserCharmLevel;
    @BindView(R.id.in_official_mask)
    ConstraintLayout inOfficialMask;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Set in the constructor and passed to ImageLoader and GlideApp in setData.
     */
    private Context context;

    public DynamicNickDetailWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        // Inflation must come before ButterKnife.bind, because binding looks up the @BindView ids
        // among the inflated children.
        inflate(context, R.layout.layout_dy_nick_detail, this);
        ButterKnife.bind(this);
    }

    public void setData(BaseUserInfo userInfo) {
        // Invisible characters are stripped from the nickname before it is shown.
        tvNick.setText(NickFormatter.replaceInvisibleChars(userInfo.getNick()));

        // The age text and its container are always hidden here, leaving only the gender icon.
        tvAge.setVisibility(GONE);
        llGenderAge.setVisibility(GONE);

        ivGender.setVisibility(VISIBLE);
        // Any gender value other than GENDER_MALE gets the female drawable.
        ivGender.setImageResource(userInfo.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        ImageLoader.loadOriginal(context, userInfo.getExperLevelPic(), ivUserWealthLevel);
        ImageLoader.loadOriginal(context, userInfo.getCharmLevelPic(), ivUserCharmLevel);
        // 官方称号
        if (!TextUtils.isEmpty(userInfo.getNameplateWord()) && !TextUtils.isEmpty(userInfo.getNameplatePic())) {
            // Reached only when both the nameplate word and picture are non-empty; otherwise the
            // whole block is set to GONE.
            inOfficialMask.setVisibility(VISIBLE);

            TextView tv = inOfficialMask.findViewById(R.id.tv_official_mask);
            // Each inner nameplate view is looked up by id and skipped if it is not found.
            if (tv != null) {
                tv.setText(userInfo.getNameplateWord());
            }
            ImageView ivOfficialMask = inOfficialMask.findViewById(R.id.iv_official_mask);
            if (ivOfficialMask != null) {
                GlideApp.with(context).load(userInfo.getNameplatePic()).into(ivOfficialMask);
            }
        } else {
            inOfficialMask.setVisibility(GONE);
        }

        VipUtils.showVipIcon(ivVipIcon, userInfo.getUserVipInfoVO());
    }

    public void setNickColor(@ColorInt int color) {
        // The field is set to null by unbind, and then this setter does nothing instead of calling
        // into a null view.
        if (tvNick != null) {
            tvNick.setTextColor(color);
        }
    }

    public void setTime(long time) {
        // Made visible on every call, whatever visibility the layout gave it.
        tvTime.setVisibility(VISIBLE);
        tvTime.setText(TimeFormatter.formatRelativeTime(time));
    }

    public void setTimeColor(@ColorInt int color) {
        if (tvTime != null) {
            tvTime.setTextColor(color);
        }
    }

    public DynamicNickDetailWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView runs, so the field is ready before any later setData call.
        this.context = context;
        initView(context);
    }
}
