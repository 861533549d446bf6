/*
 * Fills the form from the cached login user, lets each row change its field on screen, and sends
 * everything as one UserInfo on save. The avatar is uploaded as soon as it is picked, and only its
 * URL is kept until save; the birthday text serves both as the picker's start date and as the
 * value sent. The voice duration comes back from AudioRecordActivity and the photo count is read
 * again on every resume; neither goes into the saved object. A progress dialog covers the upload
 * and the save.
 */
package com.pelmebex.moshen.ui.user;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jph.takephoto.model.TResult;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.ErbanTakePhotoActivity;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.AudioRecordActivity;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;

/**
 * 编辑资料: one's own avatar, nick, birthday, region, signature and description, saved through
 * UserModel.requestUpdateUserInfo; the voice row records a voice signature and the album row edits the photos.
 */
public class UserInfoModifyActivity extends BaseActivity implements ErbanTakePhotoActivity.TakePhotoListener {
    /**
     * Request code for AudioRecordActivity; onActivityResult reads the duration only under this
     * code.
     */
    private static final int REQUEST_VOICE = 1;

    private ImageView avatarImage;
    private EditText nickEdit;
    private TextView birthText;
    private EditText regionEdit;
    private EditText signtureEdit;
    private EditText descEdit;
    private TextView voiceText;
    private TextView photosText;
    /**
     * The avatar URL sent on save: the cached one at start, replaced by each successful upload.
     */
    private String avatar;
    /**
     * Falls back to the current uid when the intent has no "userId"; only the album row uses it.
     */
    private long userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify);
        initWhiteTitleBar("编辑资料");
        userId = getIntent().getLongExtra("userId", AuthModel.get().getCurrentUid());
        avatarImage = findViewById(R.id.iv_avatar);
        nickEdit = findViewById(R.id.et_nick);
        birthText = findViewById(R.id.tv_birth);
        regionEdit = findViewById(R.id.et_region);
        signtureEdit = findViewById(R.id.et_signture);
        descEdit = findViewById(R.id.et_desc);
        voiceText = findViewById(R.id.tv_voice);
        photosText = findViewById(R.id.tv_photos);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_birth).setOnClickListener(this);
        findViewById(R.id.ll_voice).setOnClickListener(this);
        findViewById(R.id.ll_photos).setOnClickListener(this);
        // All rows share this activity's onClick, which tells them apart by view id.
        findViewById(R.id.tv_save).setOnClickListener(this);
        UserInfo cached = UserModel.get().getCacheLoginUserInfo();
        // With no cached user the form keeps its layout defaults and avatar stays null until an
        // upload succeeds.
        if (cached != null) {
            showUser(cached);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the album is edited on its own screen: its count is read again on return
        Disposable d = UserModel.get().getCurrentUserInfo().subscribe(this::showCount, e -> { });
        // Each resume adds one more subscription to the shared container; an error leaves the
        // previous count on screen.
        mCompositeDisposable.add(d);
    }

    private void showUser(UserInfo user) {
        avatar = user.getAvatar();
        ImageLoader.loadAvatar(this, avatar, avatarImage);
        nickEdit.setText(user.getNick());
        // An empty birthday keeps the layout's text, which pickBirth ignores unless it is a
        // yyyy-MM-dd date.
        if (!TextUtils.isEmpty(user.getBirthStr())) {
            birthText.setText(user.getBirthStr());
        }
        regionEdit.setText(user.getRegion());
        signtureEdit.setText(user.getSignture());
        descEdit.setText(user.getUserDesc());
        showVoice(user.getVoiceDura());
        showCount(user);
    }

    private void showCount(UserInfo user) {
        // A null photo list counts as 0; three photos show "3张".
        photosText.setText((user.getPrivatePhoto() == null ? 0 : user.getPrivatePhoto().size()) + "张");
    }

    private void showVoice(int seconds) {
        // A positive duration shows as seconds followed by a double quote, e.g. 12 becomes 12"; 0
        // or less shows the prompt to record.
        voiceText.setText(seconds > 0 ? seconds + "\"" : "去录制");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The chosen picker reports back through takeSuccess, takeFail or takeCancel on this
        // activity.
        if (id == R.id.ll_avatar) {
            List<DialogMenuItem> items = new ArrayList<>();
            items.add(new DialogMenuItem("拍照上传", () -> ErbanTakePhotoActivity.launchCamera(this, this)));
            items.add(new DialogMenuItem("本地相册", () -> ErbanTakePhotoActivity.launchGallery(this, this)));
            getDialogManager().showCommonPopupDialog(items, "取消", false);
        } else if (id == R.id.ll_birth) {
            pickBirth();
        } else if (id == R.id.ll_voice) {
            startActivityForResult(new Intent(this, AudioRecordActivity.class), REQUEST_VOICE);
        } else if (id == R.id.ll_photos) {
            Navigator.openModifyPhotos(this, userId);
        } else if (id == R.id.tv_save) {
            save();
        }
    }

    private void pickBirth() {
        Calendar c = Calendar.getInstance();
        // 1 January 2000 is the start date when nothing valid is shown; Calendar months are
        // zero-based, hence 0.
        c.set(2000, 0, 1);
        String shown = birthText.getText().toString();
        // Only a shown date such as "1995-07-20" overrides it: year from characters 0 to 3, month
        // from 5 and 6 minus one (6), day from 8 and 9 (20).
        if (shown.matches("\\d{4}-\\d{2}-\\d{2}")) {
            c.set(Integer.parseInt(shown.substring(0, 4)), Integer.parseInt(shown.substring(5, 7)) - 1,
                    Integer.parseInt(shown.substring(8, 10)));
        }
        // The picked date is written back as yyyy-MM-dd with month+1, so July (6) becomes 07; this
        // is the form save sends and the next open parses.
        new DatePickerDialog(this, (view, year, month, day) ->
                birthText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @SuppressLint("CheckResult")
    private void save() {
        // Only the nick is required; a blank or all-space nick stops the save with a toast.
        String nick = nickEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            toast("昵称不能为空！");
            return;
        }
        // A fresh UserInfo holding only the edited fields, with uid from the current login rather
        // than userId.
        UserInfo user = new UserInfo();
        user.setUid(AuthModel.get().getCurrentUid());
        user.setNick(nick);
        user.setAvatar(avatar);
        // The birthday goes exactly as shown, without trimming.
        user.setBirthStr(birthText.getText().toString());
        user.setRegion(regionEdit.getText().toString().trim());
        user.setSignture(signtureEdit.getText().toString().trim());
        user.setUserDesc(descEdit.getText().toString().trim());
        getDialogManager().showProgressDialog(this, "请稍后...");
        Disposable d = UserModel.get().requestUpdateUserInfo(user).subscribe(info -> {
            getDialogManager().dismissDialog();
            toast("保存成功");
            // RESULT_OK is set only after a successful save; leaving by back returns no result.
            setResult(RESULT_OK);
            finish();
        }, e -> {
            getDialogManager().dismissDialog();
            toast(e.getMessage());
        });
        mCompositeDisposable.add(d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
            // Without the AUDIO_DURA extra this reads 0 and the row shows the record prompt.
            showVoice(data.getIntExtra("AUDIO_DURA", 0));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(this, "请稍后");
        FileModel.get().uploadFile(result.getImage().getCompressPath())
                .compose(bindToLifecycle())
                .subscribe((url, t) -> {
                    // The dialog closes on both outcomes; a failed upload keeps the previous
                    // avatar and URL.
                    getDialogManager().dismissDialog();
                    if (t != null) {
                        toast("上传失败");
                    } else {
                        // Nothing is saved yet: the new URL reaches the server only when save is
                        // pressed.
                        avatar = url;
                        ImageLoader.loadAvatar(this, url, avatarImage);
                    }
                });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void takeCancel() {
    }
}
