/*
 * Shows photos in a list, each loaded with Glide from a size-reduced URL, with an optional delete
 * label. Taps on the photo and on the delete label are reported through the adapter's child-click
 * callback. A long press offers to save that same URL's image as a JPEG in the public DCIM folder.
 */
package com.pelmebex.moshen.community.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.community.widget.ZoomImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.file.MediaFileUtils;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.zhihu.matisse.internal.entity.CustomItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<CustomItem, com.chad.library.adapter.base.BaseViewHolder> {

    private Context context;
    private int screenWidth;
    private boolean showDelete;

    public PhotoAdapter(int layoutResId, @Nullable List<CustomItem> data, Context context, boolean showDelete) {
        super(layoutResId, data);
        this.context = context;
        this.showDelete = showDelete;
        screenWidth = DensityUtil.getScreenWidth(context);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CustomItem item) {
        // Each holder is kept from recycling, so views bound here are not reused for other items.
        helper.setIsRecyclable(false);
        helper.addOnClickListener(R.id.iv_photo)
                .addOnClickListener(R.id.tv_delete);

        ZoomImageView imageView = helper.getView(R.id.iv_photo);
        // The slim URL is sized to the screen width, and the save action reuses it, so the saved
        // file is this sized variant rather than item.getPath() as given.
        String url = ImageLoader.buildImageSlimUrl(item.getPath(), false, screenWidth);

        imageView.setOnLongClickListener(v -> onPhotoLongClick(imageView, url, v));

        GlideApp.with(context).load(url).dontAnimate().into(imageView);
        // The label is only ever made visible here; when showDelete is false it keeps the layout's
        // own visibility.
        if (showDelete) {
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        }
    }

    private boolean onPhotoLongClick(ZoomImageView imageView, String imageUrl, View view) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        DialogMenuItem menuItem = new DialogMenuItem("保存到手机", () -> onSaveClick(imageView, imageUrl));
        List<DialogMenuItem> menuItems = new ArrayList<>();
        menuItems.add(menuItem);
        dialog.showMenuList(menuItems, "取消", false);
        // Returning true consumes the long press so it does not also count as a click.
        return true;
    }

    private void onSaveClick(ZoomImageView imageView, String imageUrl) {
        saveToGallery(imageView, imageUrl);
    }

    private void saveToGallery(ZoomImageView imageView, String imageUrl) {
        GlideApp.with(imageView).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                // A write failure shows an error toast; only onResourceReady is overridden, so a
                // failed image load shows nothing.
                try {
                    // Files go to the public DCIM folder, named by the current time as
                    // "<millis>.jpg"; the broadcast then asks the media scanner to index the new
                    // file.
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + System.currentTimeMillis() + ".jpg";
                    MediaFileUtils.saveBitmapAsJpeg(resource, path);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File(path));
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    ToastUtils.show("已保存");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show("保存图片失败");
                }
            }
        });
    }
}
