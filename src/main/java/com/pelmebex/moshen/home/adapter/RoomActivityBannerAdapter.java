/*
 * Supplies room banner pages to a rolling pager and routes their clicks. Each page picks its image
 * by banner kind, checked in a fixed order: first-charge, box, radish, then an ordinary picture
 * loaded with a placeholder. Clicks follow the same order: they open a dialog, open the box or
 * start an activity. For ordinary banners, a click logs itself and either hands the skip URI to a
 * listener or runs the shared banner jump. Building a page records a show event, and the same
 * parameter map is reused for the click event.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.firstcharge.FirstChargeDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.shipantics.PullRadishActivity;
import com.pelmebex.moshen.treasurebox.util.TreasureBoxHelper;
import com.pelmebex.moshen.ui.widget.rollviewpager.adapter.StaticPagerAdapter;
import com.pelmebex.moshen.utils.BannerJumpHelper;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.HashMap;
import java.util.List;

public class RoomActivityBannerAdapter extends StaticPagerAdapter {

    private List<BannerInfo> banners;
    private Context context;
    private OnJumpListener listener;

    public interface OnJumpListener {
        void onJump(String uri);
    }

    public RoomActivityBannerAdapter(Context context, List<BannerInfo> data) {
        this.banners = data;
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.item_room_act, container, false);
        ImageView imageView = itemView.findViewById(R.id.iv_cover);


        BannerInfo banner = banners.get(position);
        // Converted once here so the click handler can log the id as a string.
        String bannerId = String.valueOf(banner.getBannerId());

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (banner.isFirstCharge()) {
            imageView.setImageResource(R.drawable.ic_first_charge_enter);
        } else if (banner.isBox()) {
            // Glide is bound to the application context rather than the adapter's context, so this
            // load is not tied to a particular activity's lifecycle.
            GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                    .load(TreasureBoxHelper.getOpenBoxIcon())
                    .error(R.drawable.icon_room_treasure_box)
                    .into(imageView);
        } else if(banner.isRadish()){
            imageView.setImageResource(R.drawable.ic_radish_entrance);
        } else {
            ImageLoader.loadWithPlaceholder(context, banner.getBannerPic(),imageView,R.drawable.default_cover);
        }

        // A banner with no name is still reported under a fixed fallback label. The show event
        // fires on every getView call, so a page that is built again counts again.
        String bannerName = banner.getBannerName() != null ? banner.getBannerName() : "未知(可能是游戏房的首充,开箱等)";
        HashMap<String,String> params = new HashMap<>();
        params.put("actName",bannerName);
        StatisticManager.Instance().onEvent("room_banner_show","房间banner曝光", params);
        imageView.setOnClickListener((view) -> onBannerClick(banner, bannerId,params, view));

        return itemView;
    }

    private void onBannerClick(BannerInfo banner, String bannerId, HashMap<String,String> params, View view) {

        if (banner.isFirstCharge()) {
            FirstChargeDialog.start(context);
        } else if (banner.isBox()) {
            TreasureBoxHelper.openTreasureBox(context);
        } else if(banner.isRadish()) {
            PullRadishActivity.start(context);
        } else {
            // Only ordinary banners reach this log; the request is started and its result is not
            // used here.
            AvRoomModel.get().activityClickLog("2", bannerId).subscribe();
            // skip type 3 is handed to the listener unless the show type is 1
            if (banner.getSkipType() == 3 && banner.getShowType() != 1) {
                // With no listener set, a type-3 banner does nothing on click beyond the log and
                // the click event.
                if (listener != null) {
                    listener.onJump(banner.getSkipUri());
                }
            } else {
                BannerJumpHelper.jumpToBanner(context, banner);
            }
            StatisticManager.Instance().onEvent("room_banner_click","房间banner点击",params);

        }
    }

    public void setOnJumpListener(OnJumpListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return banners != null ? banners.size() : 0;
    }

}
