/*
 * Gathers text and up to nine gallery picks. On the publish tap it checks them, fills a
 * PublishBody, uploads each picked path in turn, attaches the returned media and sends the post,
 * closing the screen on success. Picking runs through TakePhoto: the click starts the gallery,
 * onActivityResult forwards the result, and takeSuccess records the path.
 */
package com.pelmebex.moshen.community.publish.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.PublishModel;
import com.pelmebex.core.community.bean.DynamicMedia;
import com.pelmebex.core.community.bean.PublishBody;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Publishes a dynamic to a mini world's topic: text, and pictures picked from the album that are uploaded
 * (FileModel, Qiniu) before the post is sent (PublishModel). Type 0 is text only, 2 carries pictures.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener {

    /**
     * Checked only before opening the gallery. Each successful pick adds one path, so the tap
     * after the ninth pick shows the toast.
     */
    private static final int MAX_PICTURES = 9;

    private long worldId;
    private EditText contentEdit;
    /**
     * Serves as both the add button and the preview, so each pick replaces the shown image with
     * the latest one.
     */
    private ImageView imageView;
    private TakePhoto takePhoto;
    private final List<String> picturePaths = new ArrayList<>();

    public static void startWithWorld(Context context, long worldId) {
        Intent intent = new Intent(context, PublishActivity.class);
        intent.putExtra("worldId", worldId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        // A missing extra gives 0, which publish sends as a null world id.
        worldId = getIntent().getLongExtra("worldId", 0);
        initTitleBar("发布动态");
        takePhoto = new TakePhotoImpl(this, this);
        contentEdit = findViewById(R.id.et_content);
        imageView = findViewById(R.id.iv_add_picture);
        imageView.setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_picture) {
            if (picturePaths.size() >= MAX_PICTURES) {
                toast("最多选择" + MAX_PICTURES + "张图片");
                return;
            }
            takePhoto.onPickFromGallery();
        } else if (v.getId() == R.id.tv_publish) {
            publish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward TakePhoto never learns the gallery result, and none of the take
        // callbacks run.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        String path = result.getImage().getOriginalPath();
        picturePaths.add(path);
        ImageLoader.loadImage(this, path, imageView);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void takeCancel() {
    }

    private void publish() {
        String content = contentEdit.getText().toString().trim();
        // The text is trimmed, so whitespace-only text with no pictures is refused; text alone or
        // pictures alone is enough.
        if (TextUtils.isEmpty(content) && picturePaths.isEmpty()) {
            toast("请输入内容或选择图片");
            return;
        }
        PublishBody body = new PublishBody();
        body.setUid(AuthModel.get().getCurrentUid());
        body.setWorldId(worldId == 0 ? null : worldId);
        body.setContent(content);
        // For example, two pictures give type 2, and none gives type 0.
        body.setType(picturePaths.isEmpty() ? 0 : 2);
        getDialogManager().showProgressDialog(this, "发布中...");
        // pictures go up one after another, in the order they were picked
        Observable.fromIterable(picturePaths)
                .concatMapSingle(path -> FileModel.get().uploadFileReturnImageInfo(path))
                .toList()
                .flatMap(medias -> {
                    // The list holds one media per path in pick order. With no pictures it is
                    // empty, and the post still goes out.
                    for (DynamicMedia media : medias) body.addDynamicMedia(media);
                    // Runs only after every upload has succeeded; one failed upload skips the post
                    // and goes straight to the error branch.
                    return PublishModel.get().publish(body);
                })
                .compose(bindToLifecycle())
                .subscribe((result, error) -> {
                    // Closed on both branches, since either one ends the work.
                    getDialogManager().dismissDialog();
                    if (error != null) {
                        // The screen and the picked paths stay, so a retry uploads every picture
                        // again.
                        toast(error.getMessage());
                    } else {
                        toast("发布成功");
                        finish();
                    }
                });
    }
}
