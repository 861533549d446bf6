/*
 * Confirm/cancel dialog whose message, button labels, size and boldness are set through setters
 * before it is first shown, because onCreate reads those fields once to build the view. Either
 * button dismisses the dialog first and then calls the matching OkCancelListener method, if one is
 * set. Back press and outside touch also dismiss it, and nothing here calls the listener on that
 * path.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.pelmebex.core.utils.TextUtils;
import com.pelmebex.moshen.R;

public class OkCancelDialog extends BaseDialog2 {

    private boolean bold;
    /**
     * These defaults stay as the button labels unless a setter receives text that
     * TextUtils.isEmptyText accepts.
     */
    private String cancelText = "取消", okText = "确定", message = "";
    private OkCancelListener listener;
    /**
     * -1 is the unset marker, and onCreate applies the colour resource only when the value differs
     * from it.
     */
    @ColorRes
    private int textColor = -1;
    /**
     * Pixel size for an AbsoluteSizeSpan; -1 keeps the size from the layout.
     */
    private int textSize = -1;

    public OkCancelDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    private void onOkClick(View view) {
        dismiss();
        if (null != listener) {
            listener.onOk();
        }
    }


    private void onCancelClick(View view) {
        dismiss();
        if (null != listener) {
            listener.onCancel();
        }
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setCancelText(String text) {
        // Text rejected by TextUtils.isEmptyText is ignored, so the current label stays.
        if (!TextUtils.isEmptyText(text)) {
            cancelText = text;
        }
    }

    public void setOkText(String text) {
        if (!TextUtils.isEmptyText(text)) {
            okText = text;
        }
    }

    public void setListener(OkCancelListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int size) {

        this.textSize = size;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.layout_ok_cancel_dialog);
        TextView messageView = (TextView) findViewById(R.id.message);
        messageView.setText(message);
        if (textColor != -1) {
            messageView.setTextColor(getContext().getResources().getColor(textColor));
        }
        // The message is wrapped again as a spannable so the size and bold spans can cover its
        // whole length, from 0 to length(); the plain text set above is overwritten below.
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        if (textSize != -1) {
            builder.setSpan(new AbsoluteSizeSpan(textSize),
                    0,
                    builder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        messageView.setText(builder);
        TextView okButton = (TextView) findViewById(R.id.btn_ok);
        okButton.setText(okText);
        okButton.setOnClickListener(this::onOkClick);
        TextView cancelButton = (TextView) findViewById(R.id.btn_cancel);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    public interface OkCancelListener {
        void onOk();

        void onCancel();
    }
}
