/*
 * Lets the room owner or an admin edit the current room's title and description and send them to
 * the server. init fills two inputs from the launch intent and attaches counters that show the
 * typed length. The confirm click trims both inputs and calls submitRoomInfo, which picks the
 * owner or admin update call, shows a loading dialog and subscribes this activity as the result
 * callback. accept closes the dialog and then either toasts the error or finishes; pending
 * requests sit in a CompositeDisposable that onDestroy clears.
 */
package com.pelmebex.moshen.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityRoomTitleEditBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.xchat_android_library.annotation.ActivityLayout;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

@ActivityLayout(R.layout.activity_room_title_edit)
public class RoomTitleEditActivity extends BaseBindingActivity<ActivityRoomTitleEditBinding> implements BiConsumer<RoomInfo, Throwable> {
    /**
     * Holds in-flight update requests; it is created in init, so onDestroy relies on init having
     * run.
     */
    private CompositeDisposable compositeDisposable;
    private ConfirmDialog loadingDialog;

    private TextWatcher titleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts for the title input, editSecondary: for example, 7 typed characters show
            // "7/15". The watcher only displays the count and does not cut the text.
            mBinding.thirdText.setText((s.length() + "/15"));
        }
    };

    private TextWatcher descWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts for the description input, editPrimary: for example, 120 characters show
            // "120/300".
            mBinding.secondText.setText((s.length() + "/300"));
        }
    };

    @Override
    protected void init() {
        initWhiteTitleBar(getResources().getString(R.string.title_room_title_edit));
        mBinding.setOnClickListener(this);
        mBinding.editSecondary.addTextChangedListener(titleWatcher);
        mBinding.editPrimary.addTextChangedListener(descWatcher);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");

        // The watchers are attached before this, so setting the text fires them and the counters
        // show the starting lengths at once.
        mBinding.editSecondary.setText(title);
        mBinding.editPrimary.setText(desc);

        this.compositeDisposable = new CompositeDisposable();
        this.loadingDialog = new ConfirmDialog(this);
        mBinding.firstText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Both values are trimmed first, so a title made only of spaces counts as empty in
                // submitRoomInfo.
                this.submitRoomInfo(mBinding.editSecondary.getText().toString().trim(),
                        mBinding.editPrimary.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog and clearing the disposables keeps a late response from reaching
        // accept, and so from toasting or calling finish, after the activity is gone.
        this.loadingDialog.dismiss();
        this.compositeDisposable.clear();
    }

    public static void start(Activity context, String title, String desc) {
        Intent intent = new Intent(context, RoomTitleEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        // Opens the editor for a result with request code 9999; the title and description travel
        // as the "title" and "desc" extras that init reads.
        context.startActivityForResult(intent, 9999);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }


    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    private void submitRoomInfo(String title, String desc) {
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("主题不能为空");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            // A null or empty description becomes an empty string, so the update call always gets
            // a non-null value.
            desc = "";
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room there is nothing to update, and the method returns without a
        // message.
        if (roomInfo == null) {
            return;
        }

        RoomSettingModel roomSettingModel = new RoomSettingModel();
        long uid = com.pelmebex.core.auth.AuthModel.get().getCurrentUid();
        String ticket = com.pelmebex.core.auth.AuthModel.get().getTicket();
        String finalDesc = desc;
        // Owners call updateRoomInfo, passing the room's other current settings alongside the new
        // title and description. Admins call updateByAdmin with the room owner's uid and a shorter
        // setting list. A user who is neither sends nothing and sees no dialog.
        if (AvRoomDataManager.get().isRoomOwner()) {
            //更新资料
            loadingDialog.show(this);
            // Subscribing this activity as the BiConsumer means both success and failure end in
            // accept.
            Disposable disposable = roomSettingModel.updateRoomInfo(roomInfo.title, title, finalDesc, roomInfo.roomPwd,
                    roomInfo.getRoomTag(), roomInfo.tagId, uid, ticket,
                    roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality(),
                    roomInfo.getLimitType(), roomInfo.isPureMode(),
                    roomInfo.getType(), roomInfo.getMgId())
                    .subscribe(this);
            compositeDisposable.add(disposable);
        } else {
            if (AvRoomDataManager.get().isRoomAdmin()) {
                //管理员更新房间信息
                loadingDialog.show(this);
                Disposable disposable = roomSettingModel.updateByAdmin(
                        roomInfo.getUid(), roomInfo.title, title, finalDesc, roomInfo.roomPwd,
                        roomInfo.getRoomTag(), roomInfo.tagId,
                        uid, ticket,
                        roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality(),
                        roomInfo.isPureMode())
                        .subscribe(this);
                compositeDisposable.add(disposable);
            }

        }

    }


    @Override
    public void accept(RoomInfo roomInfo, Throwable throwable) throws Exception {
        // The dialog closes first. After that, an error shows its message as a toast, and a
        // success closes the screen.
        loadingDialog.dismiss();
        if (throwable != null) {
            ToastUtils.show(throwable.getMessage());
        } else {
            finish();
        }
    }
}
