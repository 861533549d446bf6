/*
 * Horizontal row showing a user's nickname, gender icon and two level badges. The constructor
 * inflates the row layout into this view and then lets ButterKnife fill the four annotated fields
 * through the generated binding class. setData copies a SimpleUserInfo into those views and hides
 * each badge that has no image URL.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.user.bean.SimpleUserInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.utils.NickFormatter;

public class UserInfoView extends LinearLayout {
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_gender)
    AppCompatImageView ivGender;
    @BindView(R.id.iv_user_level)
    AppCompatImageView ivUserLevel;
    @BindView(R.id.iv_charm_level)
    AppCompatImageView ivCharmLevel;

    public UserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflation has to come before bind, because the binding looks up the child views by id.
        LinearLayout.inflate(getContext(), R.layout.view_user_info, this);
        ButterKnife.bind(this);
    }

    public void setData(SimpleUserInfo simpleUserInfo) {
        if (simpleUserInfo == null) {
            // A null user leaves the views showing whatever was set before.
            return;
        }
        tvNick.setText(NickFormatter.format(simpleUserInfo.getNick()));
        // Any gender value other than GENDER_MALE shows the female icon.
        ivGender.setImageResource(simpleUserInfo.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);

        // Both badges are hidden first so a reused row does not keep the last user's icons; each
        // is shown only when its URL is non-empty.
        ivUserLevel.setVisibility(GONE);

        if (simpleUserInfo.getUserLevelVo() != null && !TextUtils.isEmpty(simpleUserInfo.getUserLevelVo().getExperUrl())) {
            ivUserLevel.setVisibility(VISIBLE);
            ImageLoader.loadOriginal(getContext(), simpleUserInfo.getUserLevelVo().getExperUrl(), ivUserLevel);
        }

        ivCharmLevel.setVisibility(GONE);
        if (simpleUserInfo.getUserLevelVo() != null && !TextUtils.isEmpty(simpleUserInfo.getUserLevelVo().getCharmUrl())) {
            ivCharmLevel.setVisibility(VISIBLE);
            ImageLoader.loadOriginal(getContext(), simpleUserInfo.getUserLevelVo().getCharmUrl(), ivCharmLevel);
        }
    }
}
