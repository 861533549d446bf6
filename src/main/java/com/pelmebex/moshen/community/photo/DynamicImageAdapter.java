/*
 * Binds a post's media list into image cells, choosing each cell's height and the image load size
 * from how many items the list holds. Sizes are computed once in the constructor from the screen
 * width and can be replaced through the setters before items are bound.
 */
package com.pelmebex.moshen.community.photo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.DynamicMedia;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.ScreenUtils;

import java.util.List;

/**
 * 动态图片适配器
 */

public class DynamicImageAdapter extends BaseQuickAdapter<DynamicMedia, BaseViewHolder> {

    private Context context;
    private int gridImageSize;
    /**
     * The constructor never sets this, so single-image cells get height 0 until
     * setSingleImageHeight is called.
     */
    private int singleImageHeight;
    private int twoImageHeight;
    private int threeImageHeight;
    private int screenWidth;

    public DynamicImageAdapter(int layoutResId, @Nullable List<DynamicMedia> data) {
        super(layoutResId, data);
        context = BasicConfig.INSTANCE.getAppContext();
        // If both helpers report 1080 px at density 3, grid loads use 432 px, two-up cells are
        // (1080 − 150) / 2 = 465 px tall and three-up cells are (1080 − 180) / 3 = 300 px.
        gridImageSize = DensityUtil.getScreenWidth(context) * 2 / 5;
        screenWidth = DensityUtil.getScreenWidth(context);
        twoImageHeight = (ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 50)) / 2;
        threeImageHeight = (ScreenUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 60)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicMedia item) {
        ImageView imageView = helper.getView(R.id.riv_photo);

        // setGone shows the GIF tag only for GIF items and hides it otherwise.
        helper.setGone(R.id.iv_gif_tag, item.isGif());

        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        // In a ConstraintLayout cell with several items, the layout's own height is kept and only
        // the load size is chosen.
        if (helper.itemView instanceof ConstraintLayout && getData().size() > 1) {
            ImageLoader.loadCoverSized(imageView, item.getResUrl(), gridImageSize);

        } else {

            switch (getData().size()) {
                case 1:
                    params.height = singleImageHeight;
                    imageView.setLayoutParams(params);
                    ImageLoader.loadCoverSized(imageView, item.getResUrl(), screenWidth);
                    break;
                case 2:
                    params.height = twoImageHeight;
                    imageView.setLayoutParams(params);
                    ImageLoader.loadCoverSized(imageView, item.getResUrl(), gridImageSize);
                    break;
                // Three or more items all use the three-up height.
                default:
                    params.height = threeImageHeight;
                    imageView.setLayoutParams(params);
                    ImageLoader.loadCoverSized(imageView, item.getResUrl(), gridImageSize);

                    break;
            }
        }
    }

    public void setThreeImageHeight(int threeImageHeight) {
        this.threeImageHeight = threeImageHeight;
    }

    public void setTwoImageHeight(int twoImageHeight) {
        this.twoImageHeight = twoImageHeight;
    }

    public void setSingleImageHeight(int singleImageHeight) {
        this.singleImageHeight = singleImageHeight;
    }
}
