/*
 * Base for dialogs whose layout is named by a LayoutId annotation on the concrete subclass and
 * bound with data binding. The constructor sets default window fields: screen dialog width,
 * wrap-content height and centered gravity. Subclass constructors may overwrite these before the
 * dialog is shown. onCreate inflates and binds the layout and only then calls init(), so
 * subclasses can touch binding from init onward. onStart copies the fields onto the window each
 * time the dialog starts.
 */
package com.pelmebex.moshen.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public abstract class BaseBindingDialog<T extends ViewDataBinding> extends AppCompatDialog {

    protected Context context;

    protected int width;
    protected int height;
    protected int gravity;
    protected T binding;


    public BaseBindingDialog(Context context) {
        this(context, 0);
    }

    public BaseBindingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;

        width = ScreenUtil.getDialogWidth();
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        gravity = Gravity.CENTER;
    }

    /**
     * Any exception from dismiss is printed and swallowed, so callers need no guard of their own.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSafely() {
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        showSafely();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotation is read from the runtime subclass, so every concrete dialog must carry
        // @LayoutId or value() has nothing to read.
        LayoutId layoutId = this.getClass().getAnnotation(LayoutId.class);
        View rootView = LayoutInflater.from(getContext())
                .inflate(layoutId.value(), null);
        setContentView(rootView.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Binding is assigned before init() so that subclass setup can reach the views through it.
        binding = DataBindingUtil.bind(rootView);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {

            // 去掉黑边距
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // The fields are read here rather than in the constructor, so values set by subclass
            // constructors take effect; 0.5 dims the screen behind by half.
            lp.width = width;
            lp.height = height;
            lp.dimAmount = 0.5f;
            lp.gravity = gravity;
            lp.x = 0;
            lp.y = 0;

            dialogWindow.setAttributes(lp);

        }
    }

    protected abstract void init();
}
