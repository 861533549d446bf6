/*
 * Supplies banner pages to a rolling pager. Each position inflates an image view and loads the
 * banner picture into it with a default placeholder. A click on a page first runs the shared
 * banner jump, then notifies an optional listener. The banner list is held by reference and can be
 * swapped through either of two setters. The count reads that list, so a null list yields zero
 * pages.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.rollviewpager.adapter.StaticPagerAdapter;
import com.pelmebex.moshen.utils.BannerJumpHelper;

import java.util.List;

public class BannerPagerAdapter extends StaticPagerAdapter {

    /**
     * Passed unchanged to the image loader for every page; a new value set through setLoadingStyle
     * reaches only pages built after the change.
     */
    private int loadingStyle = -1;

    public interface OnBannerClickListener{

        void onItemClick(int position, BannerInfo bannerInfo);
    }

    private LayoutInflater inflater;

    private List<BannerInfo> banners;

    private Context bannerContext;

    private OnBannerClickListener clickListener;

    public BannerPagerAdapter(List<BannerInfo> data, Context context){

        this.bannerContext = context;
        this.banners = data;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(ViewGroup container, int position) {

        BannerInfo bannerInfo = banners.get(position);

        ImageView imageView = (ImageView) inflater.inflate(R.layout.banner_page_item, container, false);

        // A null entry still yields a blank page with no click handler, so the page count keeps
        // matching the list size.
        if (bannerInfo == null) {
            return imageView;
        }

        ImageLoader.loadRoundedWithPlaceholder(bannerContext, bannerInfo.getBannerPic(),imageView,R.drawable.default_banner,loadingStyle);


        imageView.setOnClickListener((view) -> onBannerClick(bannerInfo, position, view));

        return imageView;
    }

    public void setBanners(List<BannerInfo> infos) {
        this.banners = infos;
    }

    public void setData(List<BannerInfo> data) {
        this.banners = data;
    }

    @Override
    public int getCount() {

        return banners == null ? 0 : banners.size();
    }

    /**
     * The jump runs before the listener, so the listener is told of the click only after
     * navigation has been requested.
     */
    private void onBannerClick(BannerInfo banner, int position, View v){

        BannerJumpHelper.jumpToBanner(bannerContext, banner);
        if (clickListener != null) {
            clickListener.onItemClick(position, banner);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener listener){

        clickListener = listener;
    }

    public void setLoadingStyle(int loadingStyle) {
        this.loadingStyle = loadingStyle;
    }
}
