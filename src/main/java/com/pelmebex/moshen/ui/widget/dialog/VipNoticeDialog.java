/*
 * Full-width overlay at the top of the screen that plays a one-shot SVGA animation announcing a
 * user's VIP upgrade and then closes itself. onCreate sets up a transparent, undimmed,
 * non-focusable window and calls showNotice. showNotice builds a styled line from the avatar, the
 * nickname passed through StringExtensionKt.sub with 6, and the new VIP name. It adds an
 * SVGAImageView to the binding container and decodes the animation from the float picture URL. The
 * dialog dismisses when playback finishes, when decoding fails, or when the URL cannot be built.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.core.vip.VipMessageInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.binding.DialogVipBinding;
import com.pelmebex.moshen.common.widget.GlideImageSpan;
import com.pelmebex.moshen.svga.SvgaPlayCallback;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

public class VipNoticeDialog extends BaseDialog2 {

    private final VipMessageInfo vipInfo;
    private DialogVipBinding binding;

    public VipNoticeDialog(Context context, @NonNull VipMessageInfo vipInfo) {
        super(context, R.style.FullScreenDialog);
        this.vipInfo = vipInfo;
    }

    /**
     * Called from the playback and decode callbacks; any exception from dismiss is printed and
     * swallowed instead of reaching the caller.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotice() {
        // Each append pairs text with a span. The "-" is the character that carries the
        // GlideImageSpan, which is built with a transparent drawable, the avatar and 50 by 50.
        SpanTextBuilder spanBuilder = new SpanTextBuilder()
                .append("引爆全场！恭喜 ", new ForegroundColorSpan(Color.WHITE))
                .append("-", new GlideImageSpan(new ColorDrawable(Color.TRANSPARENT), vipInfo.getAvatar(), 50, 50))
                .append(" " + StringExtensionKt.sub(vipInfo.getNick(), 6) + " ", new ForegroundColorSpan(getContext().getResources().getColor(R.color.notice_nick)))
                .append("贵族身份升级为" + vipInfo.getCurrVipName() + "!", new ForegroundColorSpan(Color.WHITE));

        SVGAImageView imageView = new SVGAImageView(getContext());
        // One loop makes onFinished fire after a single play, and that call closes the dialog.
        imageView.setLoops(1);
        imageView.setClearsAfterDetached(true);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        imageView.setCallback(new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                dismissSafely();
            }
        });
        binding.container.addView(imageView);

        try {
            // new URL throws for a malformed float picture string; the outer catch then dismisses.
            SVGAParser.Companion.shareParser().decodeFromURL(new URL(vipInfo.getFloatPic()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    TextPaint textPaint = new TextPaint();
                    textPaint.setColor(Color.WHITE);
                    textPaint.setTextSize(24);
                    // The spanned line is laid out with centered white text at size 24 and bound
                    // to the "noble_text_tx" key, so the animation draws it in that slot.
                    StaticLayout staticLayout = new StaticLayout(spanBuilder.build(),
                            0, spanBuilder.build().length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false
                    );
                    dynamicEntity.setDynamicText(staticLayout, "noble_text_tx");
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    imageView.setImageDrawable(drawable);
                    imageView.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                    dismissSafely();
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
            dismissSafely();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogVipBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.f;
            lp.gravity = Gravity.TOP;
            lp.x = 0;
            lp.y = 0;
            // NOT_TOUCH_MODAL sends touches outside the window to the windows behind it, and
            // NOT_FOCUSABLE keeps key focus there, so the screen below stays usable while the
            // notice plays.
            win.addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            );
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.anim_left);
        }

        showNotice();
    }

}
