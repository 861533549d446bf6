/*
 * Shows one line of text as a scrolling marquee near the top of the screen and closes itself when
 * the scroll finishes. The text comes from the two-argument constructor. onCreate places a
 * transparent, full-width, non-focusable window 100 dp below the top edge, registers itself with
 * the MarqueeLayout, then starts the marquee. The layout reports the end of its animation through
 * onAnimationEnd, which dismisses the dialog.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.MarqueeLayout;
import com.pelmebex.xchat_android_library.utils.DensityUtils;

/**
 * 跑马灯
 */
public class GlobalNoticeDialog extends AppCompatDialog implements MarqueeLayout
        .AnimationEndListener {
    private CharSequence text;
    private MarqueeLayout marqueeLayout;

    public GlobalNoticeDialog(Context context, CharSequence text) {
        // Theme 0 lets AppCompatDialog pick the context's default dialog theme.
        this(context, 0);
        this.text = text;
    }

    public GlobalNoticeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only dismisses while still shown, since the animation can end after the dialog has
        // already been closed.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noble_open_global_notice_layout);
        marqueeLayout = findViewById(R.id.marquee_view);
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.dimAmount = 0f;
            params.gravity = Gravity.TOP;
            params.x = 0;
            // 100 dp converted to pixels for the current density, e.g. 300 px at density 3.
            params.y = DensityUtils.dpToPx(getContext(),100f);

            // Outside taps pass to the screen behind, and the banner never takes input focus.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
        }
        // Empty or null text requests an immediate dismissal.
        if (TextUtils.isEmpty(text)) {
            dismiss();
        }
        // The listener is registered before the marquee starts, so the end callback can reach this
        // dialog.
        marqueeLayout.setOnAnimatorListener(this);
        marqueeLayout.setText(text);
        marqueeLayout.startMarquee();
    }
}
