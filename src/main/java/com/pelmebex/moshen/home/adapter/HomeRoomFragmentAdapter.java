/*
 * Binds recommended rooms on the home tab, using two item types: TYPE_NORMAL rows are filled here,
 * and TYPE_EMPTY rows use their layout as is. A normal row shows the online count, the title, at
 * most one of three tags and the cover. Tapping it logs an event and enters the room with from
 * value 1. The adapter starts with no data, and items are supplied later through the base adapter.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.home.bean.HomeTabMapInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.support.glide.GlideApp;

public class HomeRoomFragmentAdapter
    extends BaseMultiItemQuickAdapter<HomeTabMapInfo, BaseViewHolder> {

    private Context context;

    public HomeRoomFragmentAdapter(Context context) {
        super(null);
        addItemType(
            HomeTabMapInfo.TYPE_NORMAL,
            R.layout.item_home_tab_map
        );
        addItemType(
            HomeTabMapInfo.TYPE_EMPTY,
            R.layout.item_erban_grid_empty
        );
        this.context = context;
    }

    @Override
    protected void convert(
        @NonNull BaseViewHolder helper,
        // HomeTabMapInfo是自定义class
        HomeTabMapInfo item
    ) {
        if (item == null) return;

        // Only TYPE_NORMAL has a case, so empty items get no binding and no click listener.
        switch (helper.getItemViewType()) {
            case HomeTabMapInfo.TYPE_NORMAL:
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticManager.Instance()
                            .onEvent("TJ_room_success", "首页_进入推荐房间");
                        AVRoomActivity.startRoomWithFrom(
                            context,
                            item.getRoomUid(),
                            1
                        );
                    }
                });
                helper.setText(R.id.tv_online_number, "" + item.getOnlineNum())
                    .setText(R.id.tv_title, item.getTitle());
                // The three tags are mutually exclusive, in priority order cross-PK tag, text tag,
                // tag picture. For example, a room with icon content "Hot", a tag picture and no
                // PK shows only the text tag; the same room in a cross PK shows only the PK tag.
                helper.setGone(R.id.tv_tag_in_pk, item.isCrossPking());
                helper.setGone(
                    R.id.tv_tag_content,
                    !(TextUtils.isEmpty(item.getIconContent()) || item.isCrossPking())
                )
                    .setText(R.id.tv_tag_content, item.getIconContent());
                ImageView iv_tab_label = (ImageView) helper.getView(R.id.iv_tab_label);
                if (!TextUtils.isEmpty(item.getTagPict())
                    && !item.isCrossPking() && TextUtils.isEmpty(item.getIconContent())) {
                    iv_tab_label.setVisibility(View.VISIBLE);
                    ImageLoader.loadSmallAvatar(item.getTagPict(), iv_tab_label);
                } else {
                    iv_tab_label.setVisibility(View.GONE);
                }

                ImageView imageView = (ImageView) helper.getView(R.id.iv_cover);
                // Rooms without an avatar load default_cover itself, so a recycled row never keeps
                // the previous room's cover.
                if (!TextUtils.isEmpty(item.getAvatar())) {
                    ImageLoader.loadSmallAvatarWithPlaceholder(
                        item.getAvatar(),
                        imageView,
                        R.drawable.default_cover
                    );
                } else {
                    GlideApp.with(context)
                        .load(R.drawable.default_cover)
                        .placeholder(R.drawable.default_cover)
                        .into(imageView);
                }
                break;
        }
    }
}
