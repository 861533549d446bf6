/*
 * Shows the level-three server-wide gift banner with a fade animation, pinned to the top as a
 * transparent overlay that lets touches and focus stay with the screen beneath. onCreate binds the
 * gift, records the display width, and, only when gift data exists, wires the close icon and a
 * tap-through on the whole banner. In that same case it also starts the self-dismiss timer.
 * Tapping through opens the public chat hall or the gift's party room and logs a watching event.
 * The go-to-room label appears only when the gift carries a room.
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
import com.pelmebex.moshen.binding.DialogGiftAllServiceLevelThreeBinding;
import com.pelmebex.xchat_android_library.utils.AccountUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 全服礼物-等级三
 */
public class AllServiceLevelThreeDialog extends BaseGiftDialog {

    /**
     * Assigned in onCreate before any listener that reads it is attached.
     */
    private DialogGiftAllServiceLevelThreeBinding binding;
    /**屏幕宽*/
    private float screenWidth;

    public AllServiceLevelThreeDialog(Context context, AllServiceGiftProtocol.DataBean gift) {
        super(context, R.style.FullScreenDialog, gift);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, the only point where Android accepts window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_gift_all_service_level_three, null);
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

            // FLAG_NOT_TOUCH_MODAL sends outside taps to the windows behind, and
            // FLAG_NOT_FOCUSABLE keeps keyboard focus off this banner.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
            //添加滑入滑出
            window.setWindowAnimations(R.style.anim_fade);
            window.getWindowManager().getDefaultDisplay().getSize(size);
            // Width of the default display in pixels, for example 1080 on a 1080-pixel-wide
            // screen; it stays 0 when no window is available.
            screenWidth = size.x ;
        }
        if (null != gift) {
            // Close and tap-through are both wired only when gift data exists; without it, neither
            // handler is set and no timer starts.
            binding.ivClose.setOnClickListener(this::onCloseClick);
            binding.getRoot().setOnClickListener(this::onWatchClick);
            // 倒计时形式关闭弹窗
            Observable.timer((long) (gift.getNotifyStaySecond() * 1000), TimeUnit.MILLISECONDS)
                    .subscribe(this::closeOnTimeout);
            // Binds the gift to the layout. A stay of 6 seconds in the gift gives a 6000 ms timer
            // before dismiss.
            binding.setDataBean(gift);
            // A room uid of 0 removes the go-to-room label from the layout; any other uid shows
            // it.
            binding.tvGoRoom.setVisibility(gift.getRoomUid() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * A room uid equal to the parsed public chat hall uid opens the hall; any other uid starts
     * that room, e.g. uid 1001 starts room 1001. The watching event is logged after either branch.
     */
    private void onWatchClick(View v) {

        if (gift.getRoomUid() == AccountUtil.parseLong(InitialModel.get().getPublicChatHallUid())) {
            PublicChatHallHomeActivity.start(getContext());
        } else {
            AVRoomActivity.startRoom(getContext(), gift.getRoomUid());
        }
        // 埋点
        StatisticManager.Instance().onEvent(
                "full_gift_watching",
                "全服礼物-前往围观计数");
    }

    /**
     * The Long emitted by the timer is ignored; arriving here only means the stay time has run
     * out.
     */
    private void closeOnTimeout(Long aLong) throws Exception {
        dismiss();
    }
}
