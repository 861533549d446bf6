/*
 * Full-screen pager over a list of images, with a "current/total" title, optional delete and
 * optional save to the album. Callers launch it through start or startForResult, which pack the
 * image list, the starting index and a PagerOption into the intent. onCreate reads them back and
 * builds the pager after the first layout so the page height is known. Deleting rebuilds the
 * adapter from the shrunk list, and every finish returns the remaining list as the result.
 */
package com.pelmebex.moshen.community.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.community.download.DownloadModel;
import com.pelmebex.core.utils.DirectoryHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.PageChangeListener;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.zhihu.matisse.internal.entity.CustomItem;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigPhotoActivity extends BaseActivity implements PhotoPageListener {

    @BindView(R.id.pager)
    PreviewViewPager pager;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private int currentPosition;
    private ArrayList<CustomItem> images;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Read from the intent; its save and delete flags gate the long-press menu and the delete
     * button, and it also carries the pager height into the adapter.
     */
    private PagerOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_photo);
        ButterKnife.bind(this);
        if (getIntent() == null) {
            return;
        }
        initTitleBar("");
        images = getIntent().getParcelableArrayListExtra("key_data");
        option = (PagerOption) getIntent().getSerializableExtra("key_option");
        if (images == null) {
            images = new ArrayList<>();
        }
        // Posted so initPager runs after layout, when pager.getHeight() is the measured height
        // instead of 0.
        pager.post(this::initPager);
        pager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
                // Resets the zoom of the page being left, so returning to it starts unzoomed;
                // currentPosition starts at 0.
                if (currentPosition != -1 && currentPosition != position && pagerAdapter != null) {
                    PhotoPageFragment pageFragment = (PhotoPageFragment) pagerAdapter.instantiateItem(pager, currentPosition);
                    pageFragment.resetZoom();
                }
                currentPosition = position;
            }
        });

        if (!option.isDelete()) {
            ((View) ivDelete.getParent()).setVisibility(View.GONE);
        } else {
            ((View) ivDelete.getParent()).setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(this::onDeleteClick);
        }
    }

    private void initPager() {
        int position = getIntent().getIntExtra("key_position", 0);
        setupPager(position);
    }

    @Override
    public void onPhotoLongClick(int position) {
        if (!option.isSave()) {
            return;
        }
        List<DialogMenuItem> itemList = new ArrayList<>();
        itemList.add(new DialogMenuItem("保存到相册", () -> saveImage(position)));
        getDialogManager().showMenuDialog(itemList, "取消");
    }

    private void onDeleteClick(View view) {
        confirmDelete(pager.getCurrentItem());
    }

    /**
     * A valid position is removed, and an empty list finishes the screen, returning that empty
     * list. Otherwise currentPosition is decremented and the pager is rebuilt at the same index,
     * which now holds the image that followed the removed one. Example: deleting index 1 of 3
     * shows the former index 2. If the removed image was the last, the index is out of range and
     * no page is selected explicitly. An out-of-range position removes nothing but still rebuilds.
     */
    public void removeImage(int position) {
        if (position >= 0 && position < images.size()) {
            images.remove(position);
        }
        if (images.isEmpty()) {
            finish();
            return;
        }

        currentPosition--;
        setupPager(position);
        toast("已删除");
    }

    private void saveImage(int position) {
        CustomItem item = images.get(position);
        if (item == null) {
            return;
        }
        // The extension is lower-cased, with "jpeg" mapped to ".jpg" and a missing format treated
        // as jpg: "PNG" gives ".png", so the file is named like "dynamic_<millis>.png".
        String format = item.getFormat();
        if (format == null) {
            format = "jpg";
        }
        format = format.toLowerCase();
        if (!format.equals("jpeg")) {
            format = "." + format;
        } else {
            format = ".jpg";
        }
        String name = "dynamic_" + System.currentTimeMillis() + format;
        File file = DirectoryHelper.get().getAppAlubmDir();
        if (file == null) {
            toast("保存目录为空，请保证APP权限正常，并重启APP");
            return;
        }
        LogUtil.print("下载路径:");
        LogUtil.print(file);
        LogUtil.print(name);
        // On success onImageSaved announces the new file to the media scanner; on error a failure
        // toast is shown.
        DownloadModel.get().download(item.getPath(), file.getPath(), name)
                .doOnSuccess(result -> onImageSaved(file, name, result))
                .doOnError(this::onSaveError).subscribe();
    }

    private void onSaveError(Throwable throwable) throws Exception {
        toast("保存失败");
    }

    private void onImageSaved(File file, String name, String result) throws Exception {
        // let the media scanner pick up the saved image
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(file, name));
        intent.setData(uri);
        sendBroadcast(intent);
        toast("保存成功");
    }

    private void confirmDelete(int position) {
        getDialogManager().showConfirmDialog("确认删除吗？", new PhotoDeleteListener(this, position));
    }

    public static void start(Activity activity, ArrayList<CustomItem> files, int position, PagerOption option) {
        startInternal(activity, files, position, option, false, 0);
    }

    /**
     * Shared launcher: start launches normally, startForResult uses request code 20, and the
     * result list arrives through finish under "key_img_url".
     */
    public static void startInternal(Activity activity, ArrayList<CustomItem> files, int position, PagerOption option, boolean forResult, int requestCode) {
        Intent intent = new Intent(activity, BigPhotoActivity.class);
        intent.putParcelableArrayListExtra("key_data", files);
        intent.putExtra("key_position", position);
        intent.putExtra("key_option", option);
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startForResult(Activity activity, ArrayList<CustomItem> files, int position, PagerOption option) {
        startInternal(activity, files, position, option, true, 20);
    }

    private void updateTitle(int position) {
        if (mTitleBar != null) {
            // The index is shown 1-based over the current count, e.g. page 0 of 3 reads "1/3".
            mTitleBar.setTitle((position + 1) + "/" + images.size());
        }
    }

    /**
     * Builds a fresh adapter on every call, so it reflects the current images list;
     * option.setLayoutHeight stores the pager height on the shared option and returns that same
     * option.
     */
    private void setupPager(int position) {
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), option.setLayoutHeight(pager.getHeight()));
        LogUtil.print("开始:", images);
        pagerAdapter.addItems(images);
        pager.setAdapter(pagerAdapter);
        // The title starts at the first page; moving to another page through setCurrentItem fires
        // the page-change listener, which updates it.
        updateTitle(0);
        int count = pagerAdapter.getCount();
        if (position >= 0 && position < count) {
            pager.setCurrentItem(position, false);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // Every exit, including a photo tap and emptying the list, returns the current images with
        // RESULT_OK.
        intent.putParcelableArrayListExtra("key_img_url", images);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onPhotoTap(int position) {
        finish();
    }
}
