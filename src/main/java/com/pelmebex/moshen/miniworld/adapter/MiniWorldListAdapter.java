/*
 * Lists worlds with title, description, member count and icon, plus a horizontal strip of member
 * avatars nested inside each row. The nested RecyclerView keeps its own adapter across recycling:
 * the first bind of a row creates it from the item's members, and later binds reuse it and swap in
 * the new member list.
 */
package com.pelmebex.moshen.miniworld.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;
import java.util.Locale;

public class MiniWorldListAdapter extends BaseQuickAdapter<MiniWorldInfo, BaseViewHolder> {

    public MiniWorldListAdapter(@Nullable List<MiniWorldInfo> data) {
        super(R.layout.item_mini_world_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiniWorldInfo item) {
        if (item == null) {
            return;
        }

        // The count is formatted with the default locale, so 12 members reads "12成员".
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_desc, item.getDescription())
                .setText(R.id.tv_member_num,
                        String.format(Locale.getDefault(), "%d成员", item.getMemberNum()));
        ImageView iconView = helper.getView(R.id.iv_icon);
        ImageLoader.loadCoverPlaceholder(mContext, item.getIcon(), iconView);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new LinearLayoutManager is set on every bind, replacing the one the recycled row
        // already had.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.Adapter rvAdapter = recyclerView.getAdapter();
        // A recycled row already has the avatar adapter, so only its data is replaced; the adapter
        // is built just on a row's first bind.
        if (rvAdapter == null) {
            BaseQuickAdapter<UserInfo, BaseViewHolder> adapter
                    = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_mini_world_member_avatar, item.getMembers()) {
                @Override
                protected void convert(BaseViewHolder helper, UserInfo item) {
                    if (item == null) {
                        return;
                    }

                    ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                    // Members without an avatar URL get the default avatar drawn as a circle;
                    // others load the URL with the same drawable as placeholder.
                    if (TextUtils.isEmpty(item.getAvatar())) {
                        ImageLoader.loadResourceCircle(mContext, ivAvatar, R.drawable.default_avatar);
                    } else {
                        ImageLoader.loadWithPlaceholder(mContext, item.getAvatar(), ivAvatar, R.drawable.default_avatar);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
        } else {
            BaseQuickAdapter<UserInfo, BaseViewHolder> adapter = (BaseQuickAdapter<UserInfo, BaseViewHolder>) rvAdapter;
            adapter.replaceData(item.getMembers());
        }
    }
}
