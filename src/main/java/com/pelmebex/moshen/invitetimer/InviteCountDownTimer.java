/*
 * Countdown that locks an invite button until the time runs out. Each tick disables clicks and
 * shows the remaining minutes and seconds on the cancel background. onFinish puts back the confirm
 * background, shows the confirm text and enables clicks again. The caller supplies the total
 * length and the tick interval.
 */
package com.pelmebex.moshen.invitetimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

import com.pelmebex.moshen.R;

/**
 * <pre>
 *     desc   : 邀请CP 倒计时
 * </pre>
 */
public class InviteCountDownTimer  extends CountDownTimer {
    private TextView timerView;
    private Context context;
    /**
     * Constructor
     *
     * @param context           上下文
     * @param timerView         倒计时按钮
     * @param millisInFuture    总时长
     * @param countDownInterval 倒计时间隔
     */
    public InviteCountDownTimer(Context context, TextView timerView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerView = timerView;
        this.context = context;
    }

    //剩余时间的处理
    @Override
    public void onTick(long millisUntilFinished)//剩余时间 ms
    {
        timerView.setClickable(false);
        // Milliseconds become whole seconds, truncated; e.g. 125000 ms gives 125 s, which
        // formatRemaining shows as 2分5秒 followed by 后可邀请.
        int time = (int) millisUntilFinished / 1000;
        String timeString = formatRemaining(time);
        timerView.setText(timeString);
    }

    //倒计时结束时间时的处理
    @Override
    public void onFinish() {
        timerView.setBackground(context.getResources().getDrawable(R.drawable.bg_common_confirm_normal));
        timerView.setText(Html.fromHtml("确认邀请"));
        timerView.setClickable(true);
    }

    private String formatRemaining(int seconds) {
        // Formatting also sets the cancel drawable, so every tick applies it to the button again.
        timerView.setBackground(context.getResources().getDrawable(R.drawable.bg_common_cancel));
        String time;
        //处理分钟和秒数
        time = seconds / 60 + "分" + seconds % 60 + "秒";
        time = time + "后可邀请" ;


        return time;
    }

}
