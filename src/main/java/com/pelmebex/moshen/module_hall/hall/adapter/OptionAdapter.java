/*
 * Shows each option's background image and reports taps on that image as child clicks.
 */
package com.pelmebex.moshen.module_hall.hall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.hall.bean.OptionInfo;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.support.glide.GlideApp;

public class OptionAdapter extends BaseQuickAdapter<OptionInfo, BaseViewHolder> {

    private Context context;
    /**
     * False unless changed, so rows load the max image; true switches them to the min image.
     */
    private boolean useMinImage;
    protected OptionAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionInfo item) {
        ImageView ivBgItem = helper.getView(R.id.iv_bg_item);
        String target = useMinImage? item.getMinImage(): item.getMaxImage();
        // dontAnimate skips Glide's fade-in, so recycled rows swap images at once.
        GlideApp.with(ivBgItem.getContext()).load(target).dontAnimate().into(ivBgItem);

        helper.addOnClickListener(R.id.iv_bg_item);
    }
}
