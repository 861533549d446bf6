/*
 * Binds local song beans to rows, coloring the current song's row with the app color and the
 * others with the normal text colors. Taps on a row or its delete button go to an
 * ItemActionListener as play or delete requests. Each request carries the bean and its layout
 * position from bind time.
 */
package com.pelmebex.moshen.music.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.moshen.R;

public class LocalMusicListAdapter extends BaseQuickAdapter<LocalMusicBean, LocalMusicListAdapter.ViewHolder> {

    private ItemActionListener itemActionListener;

    public LocalMusicListAdapter() {
        super(R.layout.list_item_local_music);
    }

    @Override
    protected void convert(ViewHolder helper, LocalMusicBean item) {
        if (item == null) {
            return;
        }
        // Captured once at bind, so the position handed to the listener is only as fresh as the
        // last rebind; code that changes the list must notify the adapter.
        final int position = helper.getLayoutPosition();
        helper.musicName.setText(item.getSongName());
        helper.artistName.setText(item.getArtistName());

        // Matches currentBean by equals. setCurrentBean does not redraw, so a notify is needed
        // afterward for the colors to change.
        if (item.equals(currentBean)) {
            helper.musicName.setTextColor(ContextCompat.getColor(mContext, R.color.appColor));
            helper.artistName.setTextColor(ContextCompat.getColor(mContext, R.color.appColor));
        } else {
            helper.musicName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            helper.artistName.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }

        helper.deleteBtn.setTag(item);
        helper.deleteBtn.setOnClickListener((view) -> onDeleteClicked(item, position, view));
        helper.container.setOnClickListener((view -> onItemClicked(item, position, view)));
    }

    /**
     * Both click handlers do nothing while no listener is set.
     */
    private void onDeleteClicked(LocalMusicBean item, int position, View view) {
        if (itemActionListener != null) {
            itemActionListener.onDelete(item, position);
        }
    }

    private void onItemClicked(LocalMusicBean item, int position, View view) {
        if (itemActionListener != null) {
            itemActionListener.onPlay(item, position);
        }
    }

    private LocalMusicBean currentBean;

    public void setCurrentBean(LocalMusicBean bean) {
        currentBean = bean;
    }

    public void setItemActionListener(ItemActionListener listener) {
        itemActionListener = listener;
    }

    public interface ItemActionListener {
        void onPlay(LocalMusicBean item, int position);

        void onDelete(LocalMusicBean item, int position);
    }

    /**
     * Looks up the row's views once per holder, so convert can set them directly on each rebind.
     */
    public class ViewHolder extends BaseViewHolder {
        RelativeLayout container;
        ImageView deleteBtn;
        TextView musicName;
        TextView artistName;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            deleteBtn = view.findViewById(R.id.delete_btn);
            musicName = view.findViewById(R.id.music_name);
            artistName = view.findViewById(R.id.artist_name);
        }

    }
}
