/*
 * Binds community notices into rows: the sender's avatar and nick, an optional world tag, a gender
 * icon, the message, the publish time and a right-hand preview. Views that only some notices use
 * are hidden first and then shown for each item, so a recycled row never keeps another notice's
 * preview or label. Row and avatar taps are registered as child clicks and handled by whoever sets
 * the adapter's child-click listener.
 */
package com.pelmebex.moshen.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.CommunityNoticeInfo;
import com.pelmebex.core.community.bean.DynamicMedia;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.common.widget.RectRoundImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

public class CommunityNoticeAdapter
        extends BaseQuickAdapter<CommunityNoticeInfo, BaseViewHolder> {

    public CommunityNoticeAdapter() {
        super(R.layout.item_community_notice_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityNoticeInfo item) {
        if (item == null) return;

        ImageLoader.loadCoverDefault(
            (CircleImageView) helper.getView(R.id.civ_avatar_community_notice_list),
            item.getAvatar()
        );

        String miniWorldName = item.getWorldName();
        // The "#" tag is gone when the world name is empty, so a lone "#" is never shown.
        helper.setText(R.id.tv_name_mini_world, "#" + miniWorldName)
            .setGone(R.id.tv_name_mini_world, !TextUtils.isEmpty(miniWorldName));
        helper.setText(R.id.tv_name_community_notice_list, item.getNick());
        helper.setGone(R.id.iv_gender, true)
            .setImageResource(R.id.iv_gender,
                item.isMale() ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        helper.setGone(R.id.tv_right_content, false)
            .setGone(R.id.rriv_right_content, false);

        DynamicMedia dynamicRes = item.getDynamicRes();
        // Type 0 shows the notice text on the right. Types 2 and 3 show the image view and load
        // the media URL only when dynamicRes is not null. Any other type leaves both previews
        // hidden from the reset above.
        switch (item.getType()) {
            case 0:
                helper.setGone(R.id.tv_right_content, true)
                    .setText(R.id.tv_right_content, item.getContent());
                break;
            case 2:
            case 3:
                helper.setGone(R.id.rriv_right_content, true);
                if (dynamicRes != null) {
                    ImageLoader.loadCoverDefault(
                        (RectRoundImageView) helper.getView(R.id.rriv_right_content),
                        dynamicRes.getResUrl()
                    );
                }
        }

        // The label is hidden by default and shown only for action type 1 notices whose target uid
        // equals the current user's uid.
        helper.setGone(R.id.tv_label_community_notice_list, false);
        helper.setText(R.id.tv_content_community_notice_list, item.getMessage());
        if (item.getActionType() == 1) {
            if (item.getTargetUid() == AuthModel.get().getCurrentUid()) {
                helper.setGone(R.id.tv_label_community_notice_list, true);
            } else {
                helper.setGone(R.id.tv_label_community_notice_list, false);
            }
        }
        helper.setText(R.id.tv_time_community_notice_list,
            TimeUtils.formatTime(item.getPublishTime()));

        helper.addOnClickListener(R.id.cl_community_notice_list);
        helper.addOnClickListener(R.id.civ_avatar_community_notice_list);
    }
}
