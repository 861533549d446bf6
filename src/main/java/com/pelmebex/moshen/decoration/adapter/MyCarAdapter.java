/*
 * Binds the user's owned cars. Each row loads the car image with Glide and shows the remaining
 * days or a past-due notice, both derived from remainingDay and status. The use button and label
 * badge are set through two helpers. convert works out once whether the car is usable and passes
 * that, with the item's in-use flag, to bindUseButton, so the button's text, colour, background
 * and enabled state all follow from those two booleans.
 */
package com.pelmebex.moshen.decoration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.binding.CarItemBaseBinding;
import com.netease.nim.uikit.support.glide.GlideApp;

/**
 * 座驾列表适配器
 */
public class MyCarAdapter extends BaseAdapter<CarInfo> {

    /**
     * The layout and binding variable id come from the caller and go straight to the base adapter.
     */
    public MyCarAdapter(int layoutResId, int contents) {
        super(layoutResId, contents);
    }

    /**
     * Three button states. A car that is not usable gets a hidden, disabled button in the disabled
     * style. A usable car in use gets the cancel style, and a usable car not in use gets the
     * confirm style. Every branch sets visibility, text, background, colour and enabled state, so
     * a recycled row keeps nothing from its previous item.
     */
    private void bindUseButton(TextView textView, boolean isNotExpired, boolean isUsed) {
        if (!isNotExpired) {
            textView.setVisibility(View.GONE);
            textView.setText("使用");
            textView.setBackgroundResource(R.drawable.bg_common_disable);
            textView.setEnabled(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.text_secondary_4f516a));
        } else {
            if (isUsed) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("取消使用");
                textView.setBackgroundResource(R.drawable.bg_common_cancel);
                textView.setEnabled(true);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_4C5AF1));
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText("使用");
                textView.setBackgroundResource(R.drawable.bg_common_confirm);
                textView.setTextColor(mContext.getResources().getColor(R.color.text_title_white));
                textView.setEnabled(true);
            }
        }
    }

    /**
     * Maps the label type to a badge drawable; TAG_TYPE_NORMAL hides the badge, and a value
     * outside the listed constants leaves the view untouched.
     */
    private void bindLabelMark(CarInfo item, ImageView imageView) {
        if (item.getLabelType() == CarInfo.TAG_TYPE_NORMAL) {
            imageView.setVisibility(View.GONE);
        } else if (CarInfo.TAG_TYPE_NEW == item.getLabelType()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_mark_new);
        } else if (CarInfo.TAG_TYPE_DISCOUNT == item.getLabelType()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_mark_discount);
        } else if (CarInfo.TAG_TYPE_LIMIT == item.getLabelType()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_mark_limit);
        } else if (CarInfo.TAG_TYPE_EXCLUSIVE == item.getLabelType()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_mark_exclusive);
        }
    }

    @Override
    protected void convert(BindingViewHolder holder, CarInfo item) {
        super.convert(holder, item);

        CarItemBaseBinding binding = (CarItemBaseBinding) holder.getBinding();
        // fitCenter with dontTransform scales the whole car picture inside the view, and
        // dontAnimate skips Glide's transition when the image arrives.
        GlideApp.with(binding.ivCarImage)
                .load(item.getPic())
                .dontAnimate()
                .dontTransform()
                .fitCenter()
                .into(binding.ivCarImage);
        holder.addOnClickListener(R.id.tv_used);

        int remainingDay = item.getRemainingDay();
        int status = item.getStatus();

        // A car counts as usable only when status is 3 and remainingDay is not negative; for
        // example status 3 with 0 days is usable, while status 3 with -1 days is not.
        boolean isNotExpired = remainingDay >= 0 && status == 3;
        if (remainingDay >= 0 && status == 3) {
            // Counts above 99 are capped: 150 shows "99+" and 5 shows "5". The remainder text plus
            // the count and day suffix is then placed into the decoration_status_wrapper format.
            String dayCount = item.getRemainingDay() > 99 ? "99+" : (item.getRemainingDay() + "");
            binding.tvRemaining.setText(String.format(binding.tvRemaining.getResources().getString(R.string.decoration_status_wrapper),
                    binding.tvRemaining.getResources().getString(R.string.decoration_remainder) + dayCount + "天"));
        } else if (status == 1 || status == 2) {
            binding.tvRemaining.setText(String.format(binding.tvRemaining.getResources().getString(R.string.decoration_status_wrapper),
                    binding.tvRemaining.getResources().getString(R.string.past_due)));
        }
        bindUseButton(binding.tvUse, isNotExpired, item.isUsing());
        bindLabelMark(item, binding.ivBadge);
    }
}
