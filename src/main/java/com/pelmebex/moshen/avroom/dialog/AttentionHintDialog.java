/*
 * Shows the current room's avatar and nickname with a follow button. Tapping the button sends a
 * praise request for the room's uid with the flag true. On success the button reads as followed,
 * is disabled and the dialog closes; a failure only shows the error text. init() takes the avatar
 * and nickname from AvRoomDataManager and wires both click listeners. The request's subscription
 * is kept in a field so that detaching the dialog can dispose it.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBsDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * 关注的提示框
 */
public class AttentionHintDialog extends BaseBsDialog {

    /**
     * Subscription of the latest follow request. A second tap overwrites it, so only the most
     * recent one is disposed on detach.
     */
    private Disposable praiseDisposable;
    private TextView attentionView;
    private ImageView avatarView;
    private TextView nickView;


    public AttentionHintDialog(Context context) {
        super(context);

    }

    private void onAttentionClick(View view) {

        praiseDisposable = PraiseModel.get().praise(AvRoomDataManager.get().getRoomUid(), true)
                .subscribe(result -> {
                    onAttentionSuccess(result);
                }, error -> {
                    ToastUtils.showMessage(error.getMessage());
                });
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * Declared with throws Exception so it fits as the RxJava success consumer in
     * onAttentionClick; the message itself is not used.
     */
    private void onAttentionSuccess(String msg) throws Exception {
        attentionView.setText("已关注");
        attentionView.setEnabled(false);
        dismiss();
    }


    @Override
    protected void init() {
        // The views come from the layout returned by getDialogLayout.
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nickView = (TextView) findViewById(R.id.tv_nickname);
        attentionView = (TextView) findViewById(R.id.tv_attention);

        ImageLoader.loadCircleAvatar(getContext(), AvRoomDataManager.get().avatar, avatarView);
        nickView.setText(AvRoomDataManager.get().nick);
        attentionView.setOnClickListener(view -> onAttentionClick(view));
        findViewById(R.id.iv_close).setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Still null if the follow button was never tapped.
        if (praiseDisposable != null) {
            praiseDisposable.dispose();
        }
    }

    @Override
    protected int getDialogLayout() {
        return R.layout.dialog_attention_hint;
    }
}
