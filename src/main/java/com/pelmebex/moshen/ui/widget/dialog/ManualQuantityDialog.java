/*
 * Bottom-anchored dialog that asks the user to type a quantity and passes it to a listener when
 * confirm is tapped. onCreate stretches the window across the screen at the bottom, loads the
 * input layout and wires the confirm view. onStart raises the soft keyboard for the input each
 * time the dialog becomes visible. Confirming doesn't close the dialog; what follows is up to the
 * listener.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.utils.DialogUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

public class ManualQuantityDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for screen metrics in onCreate and for raising the keyboard in onStart.
     */
    private Context context;
    private EditText quantityInput;
    private TextView confirmView;
    /**
     * May be null, in which case confirm only checks for empty input.
     */
    private OnQuantityListener listener;

    public ManualQuantityDialog(Context context) {
        super(context, R.style.inputDialog);
        this.context = context;
    }

    public void setListener(OnQuantityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Empty input shows a toast and skips the listener; "12" reaches it as onQuantity(12).
        if (v.getId() == confirmView.getId()) {
            String quantity = quantityInput.getText().toString();
            if (TextUtils.isEmpty(quantity)) {
                ToastUtils.show("请输入数量！");
                return;
            }
            if (listener != null) {
                listener.onQuantity(Integer.parseInt(quantity));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            // A clear background, no decor padding and a minimum width equal to the screen width
            // remove the side margins a dialog window normally has.
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        // Views are looked up after the content is set, since findViewById finds nothing before
        // it.
        setContentView(R.layout.dialog_manual_quantity_gift);
        setCanceledOnTouchOutside(true);
        quantityInput = findViewById(R.id.et_input);
        confirmView = findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Runs on every show, so the keyboard comes up again each time the dialog is reopened.
        super.onStart();
        // 打开虚拟键盘
        DialogUtils.showKeyboard(context, quantityInput);
    }

    /**
     * Receives the parsed number when the user confirms.
     */
    public interface OnQuantityListener {
        /**
         * @param quantity 输入的数量
         */
        void onQuantity(int quantity);
    }
}
