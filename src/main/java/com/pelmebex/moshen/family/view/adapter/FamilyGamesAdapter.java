/*
 * Binds each family game to an item_family_games row with a cover and a name. When the icon is
 * null or empty, default_cover is loaded directly. The same drawable is also the placeholder and
 * the image shown on error, so the cover is never left blank.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.core.family.bean.FamilyGameInfo;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FamilyGamesAdapter extends BaseQuickAdapter<FamilyGameInfo, BaseViewHolder> {

    private Context context;

    public FamilyGamesAdapter(Context context, @Nullable List<FamilyGameInfo> data) {
        super(R.layout.item_family_games, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyGameInfo item) {
        RoundedImageView rivCover = helper.getView(R.id.riv_cover);
        TextView tvName = helper.getView(R.id.tv_name);
        // Casting both branches to Object lets one load call take either the resource id or the
        // icon URL.
        GlideApp.with(context)
                .load(TextUtils.isEmpty(item.getIcon()) ? (Object) R.drawable.default_cover : (Object) item.getIcon())
                .placeholder(R.drawable.default_cover)
                .error(R.drawable.default_cover)
                .into(rivCover);

        tvName.setText(item.getName());

    }
}
