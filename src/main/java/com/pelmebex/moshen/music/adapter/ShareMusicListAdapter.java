/*
 * Binds shared songs to rows showing "song - author" and an uploader label. The add button is
 * disabled for songs already in the local list. Its clicks are registered as child clicks, so they
 * reach the adapter's item-child click listener rather than a handler in this class.
 */
package com.pelmebex.moshen.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.music.bean.ShareMusicInfo;
import com.pelmebex.moshen.R;

public class ShareMusicListAdapter extends BaseQuickAdapter<ShareMusicInfo, ShareMusicListAdapter.ViewHolder> {

    public ShareMusicListAdapter() {
        super(R.layout.list_item_share_music);
    }

    @Override
    protected void convert(ViewHolder helper, ShareMusicInfo item) {
        helper.musicName.setText(String.format("%s - %s", item.getSongName(), item.getAuthor()));
        helper.artistName.setText(String.format("上传者：%s", item.getNick()));
        helper.addBtn.setEnabled(!item.isInLocalList());
        helper.addOnClickListener(helper.addBtn.getId());
    }

    public class ViewHolder extends BaseViewHolder {
        TextView musicName;
        TextView artistName;
        ImageView addBtn;
        RelativeLayout container;

        public ViewHolder(View view) {
            super(view);
            // itemView is the view passed to the constructor, set by the super call.
            musicName = itemView.findViewById(R.id.music_name);
            artistName = itemView.findViewById(R.id.artist_name);
            addBtn = itemView.findViewById(R.id.add_btn);
            container = itemView.findViewById(R.id.container);
        }
    }
}
