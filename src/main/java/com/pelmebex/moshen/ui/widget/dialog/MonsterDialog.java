/*
 * Top-of-screen banner announcing a monster, with a live mm:ss countdown to its appearance.
 * onCreate binds the monster, sets how many one-second ticks the banner stays, starts a
 * CountDownTimer over the full time before appearance and arms extra auto-close delays for
 * statuses 3 and 4. Whichever comes first closes the banner: the tick budget, the timer's end, a
 * status delay, the close icon or an outside tap. Cancel and dismiss both stop the timer. Taps on
 * the background or message open the monster intro page or the appearance room, depending on the
 * seconds left.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.monsterhunting.bean.MonsterProtocol;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.binding.RoomNotifyBindingBase;
import com.pelmebex.xchat_android_library.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 怪兽提醒弹窗
 */
public class MonsterDialog extends BaseDialog2 implements View.OnClickListener {
    /**
     * Bound in onCreate; every view reference and click target comes from it.
     */
    private RoomNotifyBindingBase binding;
    /**
     * Turns remaining milliseconds into fixed five-character text so single digits can be picked
     * out by position.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Set only by the monster constructor; onCreate and onClick read it directly.
     */
    private MonsterProtocol.DataBean monster;
    /**
     * Created in onCreate; cancelCountdown guards against it still being null.
     */
    private CountDownTimer timer;
    /**
     * Ticks left before the banner closes itself, decremented once per timer tick.
     */
    private long countdownSeconds;

    /**
     * Theme 0 falls back to the default theme of the context.
     */
    public MonsterDialog(Context context, MonsterProtocol.DataBean monster) {
        this(context, 0);
        this.monster = monster;
    }

    public MonsterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    //region 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_monster, null);
        setContentView(view.getRootView());
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        binding = DataBindingUtil.bind(view);
        binding.ivClose.setOnClickListener(this::onCloseClicked);
        binding.ivBg.setOnClickListener(this);
        binding.tvMsg.setOnClickListener(this);

        // Seconds until the monster appears, scaled to milliseconds for CountDownTimer; 90 seconds
        // becomes 90000 ms.
        final long beforeAppearSeconds = monster.getBeforeAppearSeconds();
        final long beforeAppearTime = beforeAppearSeconds * 1000;
        // INVISIBLE rather than GONE keeps the countdown's space in the layout when there is no
        // time left.
        if (beforeAppearTime == 0) {
            binding.llCountdown.setVisibility(View.INVISIBLE);
        }
        // Picks the tick budget: 100 seconds gives 30, 20 seconds gives 5 (20 minus 15), and 10
        // seconds gives 15. In that last case the timer's own 10 seconds run out first, so
        // onFinish closes the banner.
        if (beforeAppearSeconds >= 30) {
            countdownSeconds = 30;
        } else {
            if (beforeAppearSeconds < 30 && beforeAppearSeconds > 15) {
                countdownSeconds = beforeAppearSeconds - 15;
            } else {
                if (beforeAppearSeconds <= 15) {
                    countdownSeconds = 15;
                }
            }
        }
        //状态为3时，30秒后自动收起
        if (monster.getMonsterStatus() == 3) {
            // Status 3 closes the banner 30000 ms after creation, independent of the countdown.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 30000);
            //状态为4时，10秒后自动收起
        } else if (monster.getMonsterStatus() == 4) {
            // Status 4 closes the banner after 10000 ms.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 10000);
        }
        // Counts down the whole time before appearance in one-second steps; CountDownTimer
        // delivers its first onTick right after start.
        timer = new CountDownTimer(beforeAppearTime, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                Log.e("MonsterDialog","onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
                // The banner closes on the tick that brings the budget to 0, e.g. the 30th tick
                // for a budget of 30, even though the shown time is still running.
                --countdownSeconds;
                if (countdownSeconds == 0) {
                    cancelCountdown();
                    dismiss();
                }
                // mm:ss 格式，按位取出分钟和秒的数字
                final String time = timeFormat.format(new Date(millisUntilFinished));
                // Characters 0 and 1 are the minute digits and 3 and 4 the second digits, skipping
                // the colon at index 2; 01:40 shows 0, 1, 4, 0.
                binding.tvMinuteTens.setText(String.valueOf(time.charAt(0)));
                binding.tvMinuteOnes.setText(String.valueOf(time.charAt(1)));

                binding.tvSecondTens.setText(String.valueOf(time.charAt(3)));
                binding.tvSecondOnes.setText(String.valueOf(time.charAt(4)));
            }

            @Override
            public void onFinish() {
                // Clears every digit to 0 before closing, since the last tick may have shown a
                // non-zero second.
                binding.tvMinuteTens.setText("0");
                binding.tvMinuteOnes.setText("0");
                binding.tvSecondTens.setText("0");
                binding.tvSecondOnes.setText("0");
                dismiss();
            }
        }.start();

        Window window = getWindow();
        if (null != window) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0f;
            params.gravity = Gravity.TOP;
            params.x = 0;
            // Sits 15 dp below the top edge, converted to pixels for the screen's density.
            params.y = DensityUtils.dpToPx(getContext(), 15f);

            // Taps outside the banner reach the screen behind, and the banner never takes input
            // focus.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(params);
            //添加滑入滑出
            window.setWindowAnimations(R.style.anim_left);
        }
        if (monster != null) {
            binding.setDataBean(monster);
        }
        // Both paths stop the timer, so no tick touches the views after the banner has closed.
        setOnCancelListener(this::handleCancel);
        setOnDismissListener(this::handleDismiss);
    }

    //endregion

    //region 私有方法

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void handleCancel(DialogInterface dialog) {
        cancelCountdown();
    }

    private void handleDismiss(DialogInterface dialog) {
        cancelCountdown();
    }


    //endregion

    public void cancelCountdown() {
        // Safe to call before onCreate has created the timer; a cancelled CountDownTimer delivers
        // no further ticks.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Background and message share one handler; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_bg:
            case R.id.tv_msg:
                //如果时间大于等于30秒则进入怪兽介绍页
                final long beforeAppearSeconds = monster.getBeforeAppearSeconds();
                // 30 seconds or more, and also between 16 and 29 seconds, opens the monster intro
                // page; 15 or fewer starts the room where the monster appears.
                if (beforeAppearSeconds >= 30) {
                    CommonWebViewActivity.start(getContext(),
                            UriProvider.IM_SERVER_URL + "/yinyou/modules/monster/intro.html");
                    //如果时间大于15秒且小于30秒则进入怪兽介绍页
                } else if (beforeAppearSeconds < 30 && beforeAppearSeconds > 15) {
                    CommonWebViewActivity.start(getContext(),
                            UriProvider.IM_SERVER_URL + "/yinyou/modules/monster/intro.html");
                    //如果小于等于15秒，则进入房间页
                } else if (beforeAppearSeconds <= 15) {
                    AVRoomActivity.startRoom(getContext(), monster.getAppearRoomUid());
                }
                //状态为3时，进入怪兽页面
                if (monster.getMonsterStatus() == 3) {
                    // Status 3 also opens the monster page with this monster's id, on top of
                    // whichever page the branch above started.
                    CommonWebViewActivity.start(getContext(),
                            UriProvider.IM_SERVER_URL + "/yinyou/modules/monster/index.html"
                                    + "?monsterId=" + monster.getMonsterId());
                }
                break;
            default:
        }
    }
}
