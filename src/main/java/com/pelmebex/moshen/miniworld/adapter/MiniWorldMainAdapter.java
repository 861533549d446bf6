/*
 * Drives the home world list as a grid of mixed rows. Each MiniWorldMainItemInfo names one of six
 * row types mapped to a layout, and a span lookup decides how many grid columns a row takes. Only
 * world items and category titles receive data; find, divider, placeholder and bottom-padding rows
 * show their layouts as they are. World cells build a name line with the category image before the
 * world name and toggle hot, partying, official and new badges from the world's flags.
 */
package com.pelmebex.moshen.miniworld.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMainItemInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.DensityUtils;

import java.util.List;

/**
 * <p> 首页微世界列表适配器 </p>
 */
public class MiniWorldMainAdapter extends BaseMultiItemQuickAdapter<MiniWorldMainItemInfo, BaseViewHolder> {

    public MiniWorldMainAdapter(List<MiniWorldMainItemInfo> data) {
        super(data);

        addItemType(MiniWorldMainItemInfo.TYPE_FIND, R.layout.item_mini_world_main_find);
        addItemType(MiniWorldMainItemInfo.TYPE_ITEM, R.layout.item_mini_world_main_item);
        addItemType(MiniWorldMainItemInfo.TYPE_TITLE, R.layout.item_mini_world_main_title);
        addItemType(MiniWorldMainItemInfo.TYPE_DIVIDER, R.layout.item_mini_world_main_divider);
        addItemType(MiniWorldMainItemInfo.TYPE_PLACEHOLDER, R.layout.item_mini_world_main_placeholder);
        addItemType(MiniWorldMainItemInfo.TYPE_BOTTOM_PADDING, R.layout.item_mini_world_main_bottom_padding);

        // The lookup takes effect with a GridLayoutManager; with 3 spans, a title takes all 3
        // columns while world, find and placeholder rows take one each.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                MiniWorldMainItemInfo item = getItem(position);
                if (item == null) {
                    // A null item throws instead of getting a span, so every position the grid
                    // asks about must hold a non-null item.
                    throw new RuntimeException("MiniWorldMainItemInfo 不能为null");
                }
                // titles, dividers and the bottom padding span the full row
                if (item.getItemType() == MiniWorldMainItemInfo.TYPE_TITLE
                        || item.getItemType() == MiniWorldMainItemInfo.TYPE_DIVIDER
                        || item.getItemType() == MiniWorldMainItemInfo.TYPE_BOTTOM_PADDING) {
                    return gridLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MiniWorldMainItemInfo item) {
        switch (item.getItemType()) {
            case MiniWorldMainItemInfo.TYPE_ITEM:
                bindMiniWorld(helper, item);
                break;
            case MiniWorldMainItemInfo.TYPE_TITLE:
                // A title whose payload is not a MiniWorldCategoryInfo is left unbound, keeping
                // whatever text the recycled view held.
                if (!(item.getData() instanceof MiniWorldCategoryInfo)) {
                    return;
                }
                helper.setText(R.id.tv_title,
                        ((MiniWorldCategoryInfo) item.getData()).getTypeName());
                break;
            default:
                break;
        }

    }

    private void bindMiniWorld(BaseViewHolder helper, MiniWorldMainItemInfo item) {
        if (!(item.getData() instanceof MiniWorldInfo)) {
            return;
        }

        MiniWorldInfo data = (MiniWorldInfo) item.getData();
        ImageView iconView = helper.getView(R.id.iv_icon);
        String url = data.getIcon();
        // An empty icon URL skips loading entirely, leaving the image view as it was.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadCoverPlaceholder(mContext, url, iconView);
        }

        TextView nameView = helper.getView(R.id.tv_name);
        // The category image is drawn at 35x17 dp ahead of the name, converted for the screen
        // density, e.g. 105x51 px at density 3.
        CharSequence nameSpan = new MessageView.SpanTextBuilder(nameView)
                .appendUrlImage(data.getTypePict(), DensityUtils.dip2px(mContext, 35), DensityUtils.dip2px(mContext, 17))
                .appendText(data.getName())
                .build();
        nameView.setText(nameSpan);

        // setGone(id, true) shows the view, so each badge is visible exactly when its flag is
        // true.
        helper.setText(R.id.tv_person_mum, String.valueOf(data.getMemberNum()))
                .setGone(R.id.iv_hot, data.isHotTag())
                .setGone(R.id.iv_partying, data.isPartyingTag())
                .setGone(R.id.iv_official, data.isOfficialTag())
                .setGone(R.id.iv_new, data.isNewTag());
    }
}
