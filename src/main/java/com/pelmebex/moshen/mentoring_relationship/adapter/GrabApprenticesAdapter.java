/*
 * Binds each grab-apprentice entry to a list row showing its avatar, its nickname and an action
 * button. The button label is a format string filled with the entry's countdown value, and taps on
 * the button reach the owner through the base adapter's item-child click listener.
 */
package com.pelmebex.moshen.mentoring_relationship.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.mentoring_relationship.bean.GrabApprenticesInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.Locale;

/**
 * <pre>
 *     <p>抢徒弟列表适配器</p>
 * </pre>
 */
public class GrabApprenticesAdapter extends BaseQuickAdapter<GrabApprenticesInfo, GrabApprenticesAdapter.ViewHolder> {

    public GrabApprenticesAdapter() {
        // With null as the initial data, the base adapter starts on an empty list until data is
        // supplied.
        super(R.layout.item_grab_apprentice, null);

    }

    @Override
    protected void convert(ViewHolder helper, GrabApprenticesInfo item) {
        ImageLoader.loadAvatarMode(mContext, item.getAvatar(), helper.avatarView, true);
        helper.nameView.setText(item.getNick());
        // The countdown is passed as a String, so the resource text needs a %s placeholder (a %d
        // placeholder would throw). For example, a countdown of 30 is inserted as the text "30".
        helper.actionButton.setText(String.format(Locale.getDefault(),
                mContext.getText(R.string.btn_grab_apprentice).toString(), String.valueOf(item.getCountDown())));

        // Registering the button's id is what delivers button taps to the owner's item-child click
        // listener. Without it, presses on the button would reach no one.
        helper.addOnClickListener(helper.actionButton.getId());

    }

    public class ViewHolder extends BaseViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private Button actionButton;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            actionButton = itemView.findViewById(R.id.btn_grab_apprentice);

        }
    }

}
