/*
 * Collects feedback text and a contact string and submits them for the current user. The submit
 * button calls the feedback API with the current uid and the raw text of both fields; nothing is
 * checked locally first. Success shows a message and closes the screen, and an error toasts the
 * error's message. The request is disposed when the activity is destroyed.
 */
package com.pelmebex.moshen.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.model.HomeModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class FeedbackActivity extends BaseActivity {

    private EditText contentEdit;
    private EditText contactEdit;
    private Button commitButton;

    private void bindClickListeners() {
        // Must run after findViews, because commitButton is null until then.
        commitButton.setOnClickListener(view -> onCommitClick(view));
    }

    private void findViews() {
        contentEdit = findViewById(R.id.edt_content);

        contactEdit = findViewById(R.id.edt_contact);

        commitButton = findViewById(R.id.btn_commit);
    }

    /**
     * Both fields are read as they are at click time, so empty strings can be sent. Subscribing
     * again on each click means repeated taps send repeated requests.
     */
    private void onCommitClick(View view) {
        HomeModel.INSTANCE.commitFeedback(AuthModel.get().getCurrentUid(), contentEdit.getText().toString(),
                contactEdit.getText().toString()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(String s) {
                onCommitSuccess();
            }

            @Override
            public void onError(Throwable e) {
                onCommitError(e.getMessage());

            }
        });
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before findViews, or every findViewById returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initWhiteTitleBar("反馈");
        findViews();
        initData();
        bindClickListeners();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    public void onCommitSuccess() {
        getDialogManager().showProgressDialog(this, "正在上传请稍后...");
        toast("提交成功");
        finish();

    }

    public void onCommitError(String message) {
        toast(message);
    }

    private void initData() {

    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
