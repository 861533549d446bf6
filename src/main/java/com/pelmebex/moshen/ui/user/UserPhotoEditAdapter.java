/*
 * Backs a list or grid for editing photos, with a fixed add tile at position 0 followed by one
 * cell per photo. getView recycles cells through a holder stored in the view's tag and rebinds
 * both click listeners on every call. Delete icons appear only when showDelete is set. Clicks and
 * deletes are reported by adapter position, which is one more than the photo's index.
 */
package com.pelmebex.moshen.ui.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class UserPhotoEditAdapter extends BaseAdapter {
    private Context context;
    private List<UserPhoto> photos;
    private PhotoActionListener listener;
    private boolean showDelete;

    public UserPhotoEditAdapter(Context context, List<UserPhoto> photos, PhotoActionListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    /**
     * Neither setter refreshes the view, so changes appear only after the caller calls
     * notifyDataSetChanged.
     */
    public void setPhotos(List<UserPhoto> photos) {
        this.photos = photos;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    public int getCount() {
        // The add tile is shown even with no list, so the count never drops below 1.
        if (photos == null) {
            return 1;
        }
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PhotoEditViewHolder viewHolder;
        if (view == null) {
            viewHolder = new PhotoEditViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.list_item_user_photos_modify, null);
            viewHolder.photoView = view.findViewById(R.id.iv_user_photo);
            viewHolder.deleteView = view.findViewById(R.id.iv_photo_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PhotoEditViewHolder) view.getTag();
        }
        // Listeners are set on every call, including for recycled views, so a reused cell never
        // reports the position it held before.
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            }
        });
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });
        // The add tile hides the delete icon, because a recycled photo cell may have left it
        // visible.
        if (position == 0) {
            viewHolder.photoView.setImageResource(R.drawable.icon_dy_add_image);
            viewHolder.deleteView.setVisibility(View.GONE);
        } else {
            // Example: position 3 shows photos.get(2), and a delete there calls onDelete(3), so
            // the listener must subtract one to get the photo index.
            UserPhoto photo = photos.get(position - 1);
            GlideApp.with(context)
                    .load(photo.getPhotoUrl())
                    .placeholder(R.drawable.default_avatar)
                    .dontAnimate()
                    .into(viewHolder.photoView);
            if (showDelete) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteView.setVisibility(View.GONE);
            }

        }

        return view;
    }


    public interface PhotoActionListener {
        void onPhotoClick(int position);

        void onDelete(int position);
    }

    class PhotoEditViewHolder {
        private com.makeramen.roundedimageview.RoundedImageView photoView;
        private ImageView deleteView;
    }
}
