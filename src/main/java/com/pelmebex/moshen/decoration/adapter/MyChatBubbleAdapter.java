/*
 * Binds owned chat bubbles into item_my_chat_bubble rows. The bubble image loads at original size
 * into rightImage, and leftImage carries the label badge. tipText acts as the use control, and
 * nameText shows the remaining days or a past-due notice. The button and the text are both driven
 * by the item's expired flag.
 */
package com.pelmebex.moshen.decoration.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.binding.ItemMyChatBubbleBinding;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * 聊天气泡适配器
 */
public class MyChatBubbleAdapter extends BaseAdapter<ChatBubbleInfo> {

    public MyChatBubbleAdapter() {
        // The layout and the second base-constructor argument are fixed here instead of coming
        // from the caller as in the other adapters.
        super(R.layout.item_my_chat_bubble, 11);
    }

    @Override
    protected void convert(@NonNull BindingViewHolder holder, ChatBubbleInfo item) {
        super.convert(holder, item);

        ItemMyChatBubbleBinding binding = (ItemMyChatBubbleBinding) holder.getBinding();
        ImageLoader.loadOriginal(mContext, item.getBubbleUrl(), binding.rightImage);
        holder.addOnClickListener(R.id.tv_used);

        // Label values 1 to 4 show a badge drawable and 0 hides it; any other value leaves
        // leftImage as it was.
        if (item.getLabelType() == 0) {//标签类型 0无 1新品 2打折 3限时 4专属
            binding.leftImage.setVisibility(View.GONE);
        } else if (1 == item.getLabelType()) {
            binding.leftImage.setVisibility(View.VISIBLE);
            binding.leftImage.setImageResource(R.drawable.ic_mark_new);
        } else if (2 == item.getLabelType()) {
            binding.leftImage.setVisibility(View.VISIBLE);
            binding.leftImage.setImageResource(R.drawable.ic_mark_discount);
        } else if (3 == item.getLabelType()) {
            binding.leftImage.setVisibility(View.VISIBLE);
            binding.leftImage.setImageResource(R.drawable.ic_mark_limit);
        } else if (4 == item.getLabelType()) {
            binding.leftImage.setVisibility(View.VISIBLE);
            binding.leftImage.setImageResource(R.drawable.ic_mark_exclusive);
        }

        // An expired bubble hides and disables tipText and resets its text. A live one is only
        // shown and enabled again, so its text stays as set earlier.
        if (item.isHasExpired()) {
            binding.tipText.setVisibility(View.GONE);
            binding.tipText.setEnabled(false);
            binding.tipText.setText("使用");
        } else {
            binding.tipText.setVisibility(View.VISIBLE);
            binding.tipText.setEnabled(true);
        }

        if (item.isHasExpired()) {
            binding.nameText.setText(mContext.getString(R.string.past_due));
        } else {
            // Days above 99 display as "99+": 120 becomes "99+" while 7 stays "7", placed between
            // the remainder and day strings.
            String dayCount = item.getExpireDays() > 99 ? "99+" : (item.getExpireDays() + "");
            binding.nameText.setText(mContext.getString(R.string.decoration_remainder) + dayCount + mContext.getString(R.string.day));
        }
    }
}
