/*
 * Pages a user's private photos in a roll pager, with one ImageView inflated per position. Tapping
 * a photo rebuilds the whole list as UserPhoto objects and opens ShowPhotoActivity at the tapped
 * position.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmebex.core.user.bean.UserDetailInfo;
import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.user.ShowPhotoActivity;
import com.pelmebex.moshen.ui.widget.rollviewpager.adapter.RollPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoBannerAdapter extends RollPagerAdapter<UserDetailInfo.DataBean.PrivatePhotoBean> {

    private LayoutInflater inflater;

    public UserPhotoBannerAdapter(List<UserDetailInfo.DataBean.PrivatePhotoBean> data , Context context) {
        super(data, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        // dataList and context come from RollPagerAdapter.
        final UserDetailInfo.DataBean.PrivatePhotoBean dataBean = dataList.get(position);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.banner_userinfo_photo_item, container, false);
        // A null entry gets an ImageView with no image and no click handler.
        if (dataBean == null) {
            return imageView;
        }

        ImageLoader.loadOriginal(context, dataBean.getPhotoUrl(), imageView);
        imageView.setOnClickListener(child-> onPhotoClick(position, child));
        return imageView;
    }

    private void onPhotoClick(int position, View child){
        openPhotoPreview(position);
    }

    private void openPhotoPreview(int position){
        // Copies every entry, turning a null one into a UserPhoto with a null URL, so indexes line
        // up with the pager. E.g. with three entries and the middle one null, tapping the third
        // still passes position 2 to the right photo.
        ArrayList<UserPhoto> photos = new ArrayList<UserPhoto>();
        for (int i = 0; i < dataList.size(); i ++) {
            UserPhoto userPhoto = new UserPhoto();
            UserDetailInfo.DataBean.PrivatePhotoBean bean = dataList.get(i);
            userPhoto.setPhotoUrl(bean == null ? null : bean.getPhotoUrl());
            photos.add(userPhoto);
        }
        //打开大图预览
        Intent intent = new Intent(context, ShowPhotoActivity.class);
        // position is the tapped page index; photoList is the full rebuilt list.
        intent.putExtra("position" ,position);
        intent.putExtra("photoList" ,photos);
        context.startActivity(intent);
    }
}
