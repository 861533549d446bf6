/*
 * Shows the level-one server-wide gift banner, which slides in at the top of the screen over
 * whatever the user is doing. onCreate binds the gift and makes the window a transparent overlay
 * that doesn't take touches or focus. When gift data exists, it arms a self-dismiss timer and
 * turns the whole banner into a shortcut to the gift's room. A tap opens either the public chat
 * hall or a party room and logs a statistics event, while the close icon simply dismisses.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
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
import com.pelmebex.moshen.binding.GiftSendDataBinding;
import com.pelmebex.xchat_android_library.utils.AccountUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 全服礼物-等级一
 */
public class AllServiceLevelOneDialog extends BaseGiftDialog {
    /**
     * Assigned in onCreate; the click handlers below rely on it being bound first.
     */
    private GiftSendDataBinding binding;

    public AllServiceLevelOneDialog(Context context, AllServiceGiftProtocol.DataBean gift) {
        super(context, R.style.FullScreenDialog, gift);
        // Writes the shared type marker; the value matches what BaseGiftDialog already starts
        // with.
        type = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features can't be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_gift_all_service_level_one, null);
        setContentView(view.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding = DataBindingUtil.bind(view);
        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0f;
            params.gravity = Gravity.TOP;
            params.x = 0;
            params.y = 0;

            // Taps outside the banner go to the screen behind, and that screen keeps focus and its
            // keyboard.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
            //添加滑入滑出
            window.setWindowAnimations(R.style.anim_left);
        }
        // Without gift data the banner has no tap-through and no timer, so only the close icon or
        // an outside tap closes it. A stay of 4 seconds becomes a 4000 ms timer.
        if (null != gift) {
            binding.getRoot().setOnClickListener(this::onWatchClick);
            // 倒计时形式关闭弹窗
            Observable.timer((long) (gift.getNotifyStaySecond() * 1000), TimeUnit.MILLISECONDS)
                    .subscribe(this::closeOnTimeout);
            binding.setDataBean(gift);
        }
        // Set outside the gift check, so the close icon works even when no gift was passed.
        binding.ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void closeOnTimeout(Long aLong) throws Exception {
        dismiss();
    }

    /**
     * Logs the watching event after either kind of navigation, so each tap on the banner is
     * counted once.
     */
    private void onWatchClick(View view) {
        // Compares the gift's room uid with the public chat hall uid from the initial config,
        // parsed to a long. If the hall uid is "500" and the room uid is 500, the hall screen
        // opens; any other room uid starts that party room.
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
}
