/*
 * A small text-input dialog that edits one of five values (room name, room password, room topic,
 * group chat name or party name), selected by the mode given at construction. onCreate reads the
 * mode to set the title, hint, input type and length limit. A live counter shows the current
 * length against that limit. On confirm, the mode picks which InputResultListener callback
 * receives the text. Showing the dialog focuses the field and opens the keyboard after a short
 * delay, and any dismissal hides the keyboard again.
 */
package com.pelmebex.moshen.avroom.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.utils.DialogUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

public class InputDialog extends AppCompatDialog {
    /**
     * Stays 0 until onCreate sets the per-mode limit (8, 15 or 16). For a mode outside 0–4 it
     * remains 0 and no length filter is installed.
     */
    private int maxLength = 0;
    private EditText inputEdit;
    private TextView limitText;
    private TextView titleText;
    private CancelListener cancelListener;

    private InputResultListener inputListener;
    /**
     * 0、房间名编辑
     * 1、房间密码
     * 2、房间话题编辑
     * 3、群聊名称
     * 4、派对名称
     */
    private int mode;
    private String initialText;
    private String cancelText;
    /**
     * The show listener casts this to RxAppCompatActivity, so the dialog must be built with such
     * an activity or showing it throws a ClassCastException.
     */
    private Context context;

    public abstract static class CancelListener {
        public abstract void onCancel();
    }

    /**
     * Every callback has an empty default, so a caller overrides only the one that matches the
     * mode it opened the dialog with.
     */
    public abstract static class InputResultListener {
        public void onRoomPassword(String str) {
        }

        public void onRoomName(String str) {
        }

        public void onRoomTopic(String str) {
        }

        public void onGroupChatName(String str) {
        }

        public void onPartyName(String str) {
        }
    }

    /**
     * Only stores its arguments; the views are looked up and configured later, in onCreate.
     */
    public InputDialog(Context context, int mode2, String initText) {
        super(context, R.style.TranslucentNoTitle);
        this.context = context;
        this.mode = mode2;
        this.initialText = initText;
    }

    /**
     * Closes the dialog first and then notifies the optional cancel listener.
     */
    private void onCancelClicked(View view) {
        dismiss();
        if (this.cancelListener != null) {
            this.cancelListener.onCancel();
        }
    }

    /**
     * Empty text shows a toast and leaves the dialog open. Whitespace-only text passes, because
     * TextUtils.isEmpty only checks for length 0. With no input listener set, the click does
     * nothing and the dialog stays open. For example, mode 1 with text "1234" dismisses the dialog
     * and calls onRoomPassword("1234").
     */
    private void onConfirmClicked(View view) {
        if (TextUtils.isEmpty(this.inputEdit.getText().toString())) {
            ToastUtils.showToast("不能为空");
        } else if (this.inputListener != null) {
            dismiss();
            if (this.mode == 1) {
                this.inputListener.onRoomPassword(this.inputEdit.getText().toString());
            } else if (this.mode == 0) {
                this.inputListener.onRoomName(this.inputEdit.getText().toString());
            } else if (this.mode == 2) {
                this.inputListener.onRoomTopic(this.inputEdit.getText().toString());
            } else if (this.mode == 3) {
                this.inputListener.onGroupChatName(this.inputEdit.getText().toString());
            } else if (this.mode == 4) {
                this.inputListener.onPartyName(this.inputEdit.getText().toString());
            }
        }
    }

    /**
     * Formats as "length/max"; for example, three characters in mode 0 give "3/15".
     */
    private void updateLimitText() {
        this.limitText.setText(this.inputEdit.getText().toString().length() + "/" + this.maxLength);
    }


    public void setCancelListener(CancelListener cancelListener2) {
        this.cancelListener = cancelListener2;
    }

    public void setInputListener(InputResultListener inputListener2) {
        this.inputListener = inputListener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_edit);
        this.inputEdit = findViewById(R.id.et_content);
        this.limitText = findViewById(R.id.tv_limit);
        this.titleText = findViewById(R.id.tv_title);
        // Prefilled text gets the cursor placed after its last character.
        if (!TextUtils.isEmpty(this.initialText)) {
            this.inputEdit.setText(this.initialText);
            this.inputEdit.setSelection(this.initialText.length());
        }
        // Password mode accepts digits only and at most 8 characters.
        if (this.mode == 1) {
            this.titleText.setText("房间密码");
            this.limitText.setVisibility(View.VISIBLE);
            this.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.inputEdit.setHint("请输入房间密码");
            this.maxLength = 8;
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
            updateLimitText();
        } else if (this.mode == 0) {
            this.titleText.setText("房间名编辑");
            this.limitText.setVisibility(View.VISIBLE);
            this.inputEdit.setHint("请输入房间名");
            this.maxLength = 15;
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
            updateLimitText();
        } else if (this.mode == 2) {
            this.titleText.setText("房间话题编辑");
            this.limitText.setVisibility(View.VISIBLE);
            this.inputEdit.setHint("请输入房间话题");
            this.maxLength = 15;
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
            updateLimitText();
        } else if (this.mode == 3) {
            this.titleText.setText("修改群聊名称");
            // Modes 3 and 4 hide the counter, but they still apply a 16-character limit and keep
            // the counter text updated.
            this.limitText.setVisibility(View.GONE);
            this.inputEdit.setHint("请输入群聊名称");
            this.maxLength = 16;
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
            updateLimitText();
        } else if (this.mode == 4) {
            this.titleText.setText("修改派对名称");
            this.limitText.setVisibility(View.GONE);
            this.inputEdit.setHint("请输入派对名称");
            this.maxLength = 16;
            this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
            updateLimitText();
        }
        TextView cancelTv = findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(this.cancelText)) {
            cancelTv.setText("" + this.cancelText);
        }
        cancelTv.setOnClickListener((v) -> {
            onCancelClicked(v);
        });
        findViewById(R.id.btn_ok).setOnClickListener((v) -> {
            onConfirmClicked(v);
        });
        // Keeps the counter in step with every edit, using the length of the changed text and the
        // same maxLength set above.
        this.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                InputDialog.this.limitText.setText(s.length() + "/" + InputDialog.this.maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Each time the dialog appears, it focuses the field and moves the cursor to the end
        // before the keyboard is requested.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputDialog.this.inputEdit.requestFocus();
                InputDialog.this.inputEdit.setSelection(InputDialog.this.inputEdit.getText().toString().length());
                // open the keyboard shortly after showing, unless the activity is destroyed first
                Single.timer(200, TimeUnit.MILLISECONDS).compose(((RxAppCompatActivity) InputDialog.this.context).bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        DialogUtils.showKeyboard(InputDialog.this.getContext());
                    }
                });
            }
        });
        // Runs on every dismissal, whether from cancel, from a successful confirm or from outside
        // the buttons.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtils.hideKeyboard(InputDialog.this.context);
            }
        });
    }
}
