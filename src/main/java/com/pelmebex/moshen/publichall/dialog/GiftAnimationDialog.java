/*
 * Shows a small centred, transparent and non-dimming popup announcing a gift: giver and receiver
 * avatars, the gift picture, the count, and an SVGA background animation that plays once and then
 * closes the popup. onCreate sizes the window, binds the views, sets the finish callback and
 * creates the parser. onAttachedToWindow then fills the views from the GiftReceiveInfo and starts
 * parsing, so it depends on everything onCreate set up. The popup closes itself when the animation
 * finishes or when parsing fails, each time only if the context is still valid and the popup is
 * still showing.
 */
package com.pelmebex.moshen.publichall.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.utils.ActivityUtil;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseSdDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.svga.SvgaPlayCallback;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public class GiftAnimationDialog extends BaseSdDialog {
    private ImageView benefactorAvatar;
    private ImageView receiverAvatar;
    private ImageView giftImage;
    private TextView giftNumber;
    private SVGAImageView animationView;

    /**
     * Supplies both avatars, the gift id, a fallback gift and the count; set in the constructor
     * and only read when the dialog attaches.
     */
    private GiftReceiveInfo giftReceiveInfo;
    private SVGAParser svgaParser;

    public GiftAnimationDialog(Context context,GiftReceiveInfo giftReceiveInfo) {
        super(context);
        this.giftReceiveInfo = giftReceiveInfo;
    }

    /**
     * Runs each time the window attaches, so every attach reloads the images and parses the
     * animation again.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        ImageLoader.loadAvatarMode(getContext(),giftReceiveInfo.getAvatar(),benefactorAvatar,true);
        ImageLoader.loadAvatarMode(getContext(),giftReceiveInfo.getTargetAvatar(),receiverAvatar,true);

        // The gift looked up by id in GiftModel is preferred; the gift carried in the received
        // message is used only when that lookup finds nothing.
        GiftInfo giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        if (giftInfo == null) {
            giftInfo = giftReceiveInfo.getGift();
        }

        ImageLoader.loadOriginal(getContext(),giftInfo.getGiftUrl(),giftImage);
        // A count of 5, for example, shows as "x5".
        giftNumber.setText("x"+giftReceiveInfo.getGiftNum());

        try {
            // The SVGA file is loaded from a fixed URL each time the dialog attaches. On a parse
            // error the dialog closes, since no finish callback will come.
            svgaParser.parse(new URL("https://image.assets.example/public_chat_spring.svga"), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@Nullable SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    animationView.setImageDrawable(drawable);
                    animationView.startAnimation();
                }

                @Override
                public void onError() {
                    // The parse finishes asynchronously, so the host may be gone or the dialog
                    // already closed by then; both are checked before dismissing.
                    if (ActivityUtil.isValidContext(GiftAnimationDialog.this.getContext()) && isShowing()) {
                        dismiss();
                    }
                }
            });
        } catch (MalformedURLException e) {
            // The exception is only printed; no animation starts, so the finish callback that
            // would close the popup never fires.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, so the layout's own root size is not applied; the window size
        // set below decides it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_public_chat_hall_gift_animation,null);

        // The inflated view has no parent yet, so its root view is the view itself.
        setContentView(view.getRootView());

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Fixed 296 × 145 dp, converted to pixels for the current screen density.
            params.width = DensityUtil.dip2px(getContext(),296.0);
            params.height = DensityUtil.dip2px(getContext(),145.0);
            params.dimAmount = 0f;
            params.gravity = Gravity.CENTER;
            params.windowAnimations = R.style.PublicChatHallGiftAnimationDialog;
            // NOT_TOUCH_MODAL lets touches outside the popup reach the windows behind it, and
            // NOT_FOCUSABLE leaves input focus with the underlying screen, so the popup does not
            // block the chat while it plays.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
        }

        benefactorAvatar = findViewById(R.id.benefactor_avatar);
        receiverAvatar = findViewById(R.id.receiver_avatar);
        giftImage = findViewById(R.id.gift_img);
        giftNumber = findViewById(R.id.gift_number);
        animationView = findViewById(R.id.svga_gift_animation_background);
        // One loop, with the last frame cleared when it stops; the onFinished callback below then
        // dismisses the popup.
        animationView.setLoops(1);
        animationView.setClearsAfterStop(true);
        animationView.setCallback(new SvgaPlayCallback() {
            @Override
            public void onFinished() {
                if (!ActivityUtil.isValidContext(GiftAnimationDialog.this.getContext())) {
                    return;
                }

                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // Created last in onCreate; onAttachedToWindow uses it, which is why attach must come
        // after create.
        svgaParser = new SVGAParser(getContext());
    }
}
