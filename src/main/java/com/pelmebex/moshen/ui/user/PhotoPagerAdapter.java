/*
 * Supplies a ViewPager with one full-size photo page for each entry in the photos list, and no
 * pages when the list is null. Each page is a new ImageView that instantiateItem adds to the
 * container and returns as the page key, so isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.pelmebex.moshen.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;

    private final ArrayList<UserPhoto> photos;

    private PhotoClickListener clickListener;

    public PhotoPagerAdapter(Context context, ArrayList<UserPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setClickListener(PhotoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem returned, so the cast and removal drop
        // exactly that page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        UserPhoto largePhoto = photos.get(position);
        ImageLoader.loadOriginal(context, largePhoto.getPhotoUrl(), view);
        container.addView(view);
        // The listener receives no position, so every page reports the same click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick();
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface PhotoClickListener {
        void onClick();
    }
}
