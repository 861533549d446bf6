/*
 * Shows a full-width banner at the top of the screen for a server-wide gift ceremony, filled from
 * the gift held by BaseGiftDialog. onCreate binds the layout and makes the window a transparent
 * overlay that neither dims nor blocks the screen beneath. When gift data exists, it starts a
 * timer that closes the banner after the gift's stay time. It also shows a go-to-room row only
 * when the gift names a room other than the one open now.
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

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.noble.AllServiceGiftProtocol;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.binding.DialogGiftAllServiceCeremonyBinding;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 全服礼物-册仪活动
 */
public class AllServiceCeremonyDialog extends BaseGiftDialog {

    /**
     * Set in onCreate from the inflated view, so it is null until the dialog is first created.
     */
    private DialogGiftAllServiceCeremonyBinding binding;

    public AllServiceCeremonyDialog(Context context, AllServiceGiftProtocol.DataBean gift) {
        super(context, R.style.FullScreenDialog, gift);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_gift_all_service_ceremony, null);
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

            // FLAG_NOT_TOUCH_MODAL lets taps outside the banner reach the screen behind, and
            // FLAG_NOT_FOCUSABLE leaves focus and the keyboard with that screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
            //添加滑入滑出
            window.setWindowAnimations(R.style.anim_fade);
            window.getWindowManager().getDefaultDisplay().getSize(size);
        }
        // Without gift data nothing is bound and no timer starts. The stay time is turned into
        // milliseconds, so a stay of 5 seconds gives a 5000 ms timer.
        if (null != gift) {
            // 倒计时形式关闭弹窗
            Observable.timer((long) (gift.getNotifyStaySecond() * 1000), TimeUnit.MILLISECONDS)
                    .subscribe(this::closeOnTimeout);
            // The button's parent is hidden rather than the button, so the whole row collapses.
            // The row is GONE when the room uid is 0 or matches the current room: a gift from room
            // 1001 seen inside 1001 hides it, while being in room 2002 or in no room shows it.
            binding.setGiftData(gift);
            ((View) binding.tvGoRoom.getParent()).setVisibility(gift.getRoomUid() == 0 || (AvRoomDataManager
                    .get().mCurrentRoomInfo != null && gift.getRoomUid()
                    == AvRoomDataManager.get().mCurrentRoomInfo.getUid()) ? View.GONE :
                    View.VISIBLE);
            binding.tvGoRoom.setOnClickListener(this::enterRoom);
        }
    }

    /**
     * Only wired inside the gift branch of onCreate, so gift is non-null whenever this runs.
     */
    private void enterRoom(View v) {
        AVRoomActivity.startRoom(getContext(), gift.getRoomUid());
    }

    /**
     * The emitted tick value is ignored; being called means the stay time has elapsed.
     */
    private void closeOnTimeout(Long aLong) throws Exception {
        dismiss();
    }
}
