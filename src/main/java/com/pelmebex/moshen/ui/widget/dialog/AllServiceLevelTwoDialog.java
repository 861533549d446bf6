/*
 * Shows the level-two server-wide gift banner, which slides in from the left at the top of the
 * screen as a transparent overlay that doesn't dim or block the screen beneath. onCreate binds the
 * gift and records the display width. When gift data exists, it makes the banner tappable and
 * starts a timer that dismisses it after the gift's stay time. Tapping goes to the public chat
 * hall or the gift's party room and logs a watching event, and the close icon dismisses.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.pelmebex.moshen.binding.GiftDialogBindingBase;
import com.pelmebex.xchat_android_library.utils.AccountUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 全服礼物-等级二
 */
public class AllServiceLevelTwoDialog extends BaseGiftDialog {

    /**
     * Bound from the inflated view in onCreate; null before that.
     */
    private GiftDialogBindingBase binding;
    /**屏幕宽*/
    private float screenWidth;

    public AllServiceLevelTwoDialog(Context context, AllServiceGiftProtocol.DataBean gift) {
        super(context, R.style.FullScreenDialog, gift);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to precede setContentView, since window features can't be requested once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_gift_all_service_level_two, null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding = DataBindingUtil.bind(view);
        Window window = getWindow();
        Point size = new Point();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0f;
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = 0;

            // Keeps the banner from capturing outside taps or input focus, so the screen
            // underneath stays usable while it shows.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
            //添加滑入滑出
            window.setWindowAnimations(R.style.anim_left);
            window.getWindowManager().getDefaultDisplay().getSize(size);
            // Display width in pixels, e.g. 1080 on a 1080-pixel-wide screen; it remains 0 if the
            // window was null.
            screenWidth = size.x ;
        }
        // Tap-through and auto-close exist only with gift data, so without it the banner stays
        // until closed by hand or an outside tap.
        if (null != gift) {
            binding.getRoot().setOnClickListener(this::onWatchClick);
            // The stay seconds are scaled to milliseconds, so a stay of 8 seconds dismisses after
            // 8000 ms.
            Observable.timer((long) (gift.getNotifyStaySecond() * 1000), TimeUnit.MILLISECONDS)
                    .subscribe(this::closeOnTimeout);
            binding.setDataBean(gift);
        }
        // Wired outside the gift check, so the close icon always works.
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * The emitted value is not used; the call marks the end of the stay time.
     */
    private void closeOnTimeout(Long aLong) throws Exception {
        dismiss();
    }


    /**
     * Reached only when gift is non-null, because the listener is attached inside the gift branch
     * of onCreate.
     */
    private void onWatchClick(View v) {

        // Matching the parsed hall uid (e.g. "500" against room uid 500) opens the public chat
        // hall; any other uid opens that party room. The event is logged in both cases.
        if (gift.getRoomUid() == AccountUtil.parseLong(InitialModel.get().getPublicChatHallUid())) {
            //公聊大厅
            PublicChatHallHomeActivity.start(getContext());
        } else {
            //派对房间
            AVRoomActivity.startRoom(getContext(), gift.getRoomUid());
        }
        // 埋点
        StatisticManager.Instance().onEvent(
                "full_gift_watching",
                "全服礼物-前往围观计数");
    }
}
