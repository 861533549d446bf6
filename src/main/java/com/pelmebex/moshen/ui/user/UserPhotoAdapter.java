/*
 * Lists a user's photos in a RecyclerView. When the photos belong to the signed-in user and type
 * is 0, an add tile is placed at position 0. hasAddButton decides that mode, and every method
 * shifts positions by one in it, so view type, binding, count and layout choice agree. Clicks go
 * to one listener with the position, the photo (null for the add tile) and whether the photos are
 * the user's own.
 */
package com.pelmebex.moshen.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.RectRoundImageView;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

public class UserPhotoAdapter extends RecyclerView.Adapter<UserPhotoAdapter.UserPhotoViewHolder> {
    private List<UserPhoto> photos;
    private UserPhotoClickListener listener;
    private int type;
    private boolean isSelf;
    /**
     * Read only when view holders are created, so set it before the list first lays out. Existing
     * holders keep their layout.
     */
    private boolean compact = false;

    public UserPhotoAdapter(List<UserPhoto> photos, int type, long uid) {
        this.photos = photos;
        this.type = type;
        // A uid of 0 never counts as the signed-in user, even if getCurrentUid also returns 0.
        this.isSelf = AuthModel.get().getCurrentUid() == uid && uid != 0;
    }

    private boolean hasAddButton() {
        return this.type == 0 && this.isSelf;
    }

    private void dispatchClick(int position, UserPhoto photo, View view) {
        if (listener != null) {
            listener.onPhotoClick(position, photo, this.isSelf);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 100 marks the add tile and 101 marks a photo, and onCreateViewHolder chooses layouts
        // from these values.
        if (hasAddButton() && position == 0) {
            return 100;
        }
        return 101;
    }

    @Override
    public void onBindViewHolder(UserPhotoViewHolder holder, int position) {
        UserPhoto photo = null;
        // Example with the add tile and 3 photos: position 0 binds no image, and position 2 shows
        // photos.get(1).
        if (hasAddButton()) {
            if (position > 0) {
                photo = photos.get(position - 1);
                ImageLoader.loadSmallCover(holder.itemView.getContext(), photo.getPhotoUrl(), holder.imageView);
            }
        } else {
            photo = photos.get(position);
            ImageLoader.loadSmallCover(holder.itemView.getContext(), photo.getPhotoUrl(), holder.imageView);
        }
        UserPhoto finalUserPhoto = photo;
        // Position and photo are captured at bind time, and the add tile reports a null photo.
        holder.itemView.setOnClickListener((view) -> {
            dispatchClick(position, finalUserPhoto, view);
        });
    }

    @Override
    public UserPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        if (hasAddButton()) {
            if (viewType == 101) {
                if (compact) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo_small, parent, false);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo, parent, false);
                }
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo_edit, parent, false);
            }

        } else {
            if (compact) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo_small, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_photo, parent, false);
            }
        }

        return new UserPhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (photos == null) {
            return 0;
        }
        // A null list gives 0 items, so no add tile appears either. Three photos in add mode give
        // 4 items.
        return photos.size() + (hasAddButton() ? 1 : 0);
    }

    static class UserPhotoViewHolder extends RecyclerView.ViewHolder {
        private RectRoundImageView imageView;

        UserPhotoViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv_user_photo);
        }
    }

    public void setListener(UserPhotoClickListener listener) {
        this.listener = listener;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public interface UserPhotoClickListener {
        void onPhotoClick(int position, UserPhoto photo, boolean isSelfPhoto);
    }
}
