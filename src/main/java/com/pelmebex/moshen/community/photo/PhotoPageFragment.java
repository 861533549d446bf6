/*
 * Builds one pager page. newInstance packs the item, its position and a layout height into the
 * arguments, and onCreateView makes a ZoomImageView sized by that height. onViewCreated then loads
 * the item's path with Glide and wires tap and long press to the hosting activity. The position
 * travels unchanged from the adapter to the listener calls, so the activity learns which page was
 * touched.
 */
package com.pelmebex.moshen.community.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.pelmebex.moshen.community.widget.ZoomImageView;
import com.zhihu.matisse.internal.entity.CustomItem;

/**
 * One zoomable image of the big-photo pager; tap and long press go to the screen's PhotoPageListener.
 */
public class PhotoPageFragment extends Fragment {

    private ZoomImageView imageView;

    /**
     * The values live in the arguments Bundle, which survives fragment re-creation, so they are
     * read back from it rather than kept in fields.
     */
    public static PhotoPageFragment newInstance(CustomItem item, int position, int layoutHeight) {
        PhotoPageFragment fragment = new PhotoPageFragment();
        Bundle args = new Bundle();
        args.putParcelable("item", item);
        args.putInt("position", position);
        args.putInt("layout_height", layoutHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ZoomImageView(inflater.getContext());
        int height = requireArguments().getInt("layout_height");
        // A height of 0 or less falls back to MATCH_PARENT; a positive value such as 800 fixes the
        // page at 800 px.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        CustomItem item = requireArguments().getParcelable("item");
        int position = requireArguments().getInt("position");
        if (item != null) {
            // A null item leaves the view empty, but it still gets the listeners below.
            GlideApp.with(this).load(item.getPath()).dontAnimate().into(imageView);
        }
        // If the host doesn't implement PhotoPageListener, no tap or long-press handlers are set.
        PhotoPageListener listener = getActivity() instanceof PhotoPageListener ? (PhotoPageListener) getActivity() : null;
        if (listener != null) {
            imageView.setOnClickListener(v -> listener.onPhotoTap(position));
            imageView.setOnLongClickListener(v -> {
                listener.onPhotoLongClick(position);
                // Returning true consumes the long press, so a tap is not also reported.
                return true;
            });
        }
    }

    /**
     * Does nothing before onCreateView has made the view.
     */
    public void resetZoom() {
        if (imageView != null) {
            imageView.resetZoom();
        }
    }
}
