/*
 * Runs a screen that shows a swipeable stack of cards and records audio for up to 60 seconds.
 * Clicks on the record, cancel and listen controls go to the presenter, which reports back through
 * the VoiceCardView methods: it adds cards, switches the controls between idle, recording and
 * finished, toggles the listen state and opens dialogs. onCreate binds views, attaches the
 * presenter, builds the card stack and only then asks for cards. The chronometer tick moves the
 * progress ring and ends recording at 60 seconds. Volume values reach the wave view through a
 * Handler.
 */
package com.pelmebex.moshen.audio;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.audio.bean.VoiceCardInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.adapter.VoiceCardAdapter;
import com.pelmebex.moshen.audio.player.AudioPlayer2;
import com.pelmebex.moshen.audio.presenter.RecordingVoicePresenter;
import com.pelmebex.moshen.audio.view.VoiceCardView;
import com.pelmebex.moshen.audio.widget.RingProgressView;
import com.pelmebex.moshen.audio.widget.SwipeListener;
import com.pelmebex.moshen.audio.widget.VoiceCardLayoutManager;
import com.pelmebex.moshen.audio.widget.VoiceCardRecyclerView;
import com.pelmebex.moshen.audio.widget.VoiceCardTouchCallback;
import com.pelmebex.moshen.audio.widget.VoiceWave;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@PresenterClass(RecordingVoicePresenter.class)
public class RecordingVoiceActivity extends BaseMvpActivity<VoiceCardView, RecordingVoicePresenter>
        implements VoiceCardView, View.OnClickListener {

    @BindView(R.id.recycler_view_card)
    VoiceCardRecyclerView recyclerViewCard;
    @BindView(R.id.tv_record_hint)
    TextView tvRecordHint;
    @BindView(R.id.tv_record_chronometer)
    Chronometer tvRecordChronometer;
    @BindView(R.id.tv_record_left_icon)
    TextView tvRecordLeftIcon;
    @BindView(R.id.view_progress)
    RingProgressView viewProgress;
    @BindView(R.id.iv_record_center_icon)
    ImageView ivRecordCenterIcon;
    @BindView(R.id.tv_record_right_icon)
    TextView tvRecordRightIcon;
    @BindView(R.id.voice_wave)
    VoiceWave voiceWave;

    /**
     * Cards stay in voiceCards, the list given to the adapter at setup; showVoiceCards appends to
     * it and then notifies the adapter.
     */
    private VoiceCardAdapter voiceCardAdapter;
    private List<VoiceCardInfo> voiceCards;
    /**
     * -1 means no voice_id extra was supplied; getCurrentCardId turns it into null.
     */
    private long voiceId = -1L;
    private VoiceCardTouchCallback swipeCallback;
    private ItemTouchHelper itemTouchHelper;
    private Drawable listenIcon;
    private Drawable pauseIcon;
    /**
     * Time in milliseconds of the last accepted change request, used to ignore requests less than
     * a second apart.
     */
    private long lastSwipeTime;
    /**
     * Null until showEmptyCards creates it, so setCardVolume does nothing before that.
     */
    private VolumeHandler volumeHandler;

    /** Forwards volume levels to the wave view, holding the activity weakly. */
    private static class VolumeHandler extends Handler {
        /**
         * The reference is weak so queued messages do not keep a finished activity reachable; once
         * it is collected, get() returns null and the message is ignored.
         */
        private final WeakReference<RecordingVoiceActivity> activityRef;

        VolumeHandler(RecordingVoiceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            RecordingVoiceActivity activity = this.activityRef.get();
            super.handleMessage(message);
            if (activity != null) {
                // The volume travels in message.what, already cut to an int by setCardVolume.
                activity.voiceWave.setVolume(message.what);
            }

        }
    }

    private void onBackClick(View view) {
        onLeftClickListener();
    }

    private void updateProgress(int time) {
        // Integer percentage of the 60-second limit, for example 30 s gives 30*100/60 = 50 and 45
        // s gives 75.
        viewProgress.setCurrentProgress(time * 100 / 60);
    }

    /**
     * Receives the runtime RECORD_AUDIO request result; recording starts only if it was granted,
     * otherwise a toast asks for the permission.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            getMvpPresenter().onRecordClick();
        } else {
            toast("请给予应用必要权限，让程序可正常工作。");
        }
    }

    private void showIdleIcon() {
        ivRecordCenterIcon.setImageResource(R.drawable.ic_recording);
    }

    private void showRecordingIcon() {
        ivRecordCenterIcon.setImageResource(R.drawable.ic_recording_end);
    }

    private void showFinishIcon() {
        ivRecordCenterIcon.setImageResource(R.drawable.ic_recording_finish);
    }

    private void showListenIcon() {
        this.tvRecordRightIcon.setCompoundDrawablesWithIntrinsicBounds(null, this.listenIcon, null, null);
    }

    /**
     * The right control shows the pause icon while playing and the listen icon otherwise, matching
     * the text set in setCardPlaying.
     */
    private void showRightIcon(boolean isPlaying) {
        TextView textView = this.tvRecordRightIcon;
        textView.setCompoundDrawablesWithIntrinsicBounds(null, isPlaying ? pauseIcon : listenIcon, null, null);
    }

    private void showWaitDialog() {
        getDialogManager().showProgressDialog(this.context, "请稍后...");
    }

    private void hideWaitDialog() {
        getDialogManager().dismissDialog();
    }

    /**
     * Whole seconds since the base set in showMatchResult, for example base 45,500 ms ago gives 45
     * and the text "45s / 60s".
     */
    private void onChronometerTick(Chronometer chronometer) {
        int time = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L);
        chronometer.setText(String.format(Locale.getDefault(), "%ds / %ds", time, 60));
        // Posted so the ring update runs in the view's message queue after this tick returns.
        viewProgress.post(() -> updateProgress(time));
        // recording is limited to 60 seconds
        if (time >= 60) {
            getMvpPresenter().stopRecording();
        }
    }

    private void bindClickListeners() {
        tvRecordLeftIcon.setOnClickListener(this);
        ivRecordCenterIcon.setOnClickListener(this);
        tvRecordRightIcon.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            voiceId = getIntent().getLongExtra("voice_id", voiceId);
        }
        getMvpPresenter().initManager();
        getMvpPresenter().loadVoiceCards();
    }

    /**
     * Builds the card stack in this order: adapter, swipe callback, ItemTouchHelper, layout
     * manager and attach. The layout manager is built with the helper, so the helper must exist
     * first.
     */
    private void setupCardView() {
        // Starting at now means a change request in the first second after setup is also ignored.
        lastSwipeTime = System.currentTimeMillis();
        voiceCards = new ArrayList<>();
        voiceCardAdapter = new VoiceCardAdapter(voiceCards);
        recyclerViewCard.setItemAnimator(new DefaultItemAnimator());
        recyclerViewCard.setAdapter(voiceCardAdapter);

        swipeCallback = new VoiceCardTouchCallback();
        swipeCallback.setSwipeListener(new SwipeListener() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                Log.e("OnSwipeListener", "onSwiping--->VH = " + viewHolder + "   滑动进度的比例 = " + ratio + "   卡片的滑动方向 = " + (direction == ItemTouchHelper.LEFT ? "左边" : direction == ItemTouchHelper.RIGHT ? "右边" : "未知方向"));
                // Fades the card as it moves, for example ratio 0.5 gives alpha 0.9 and a full
                // swipe gives 0.8.
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int position, int direction) {
                Log.e("OnSwipeListener", "onSwiped--->VH = " + viewHolder + "   滑出去的卡片的索引 = " + position + "   卡片的滑动方向 = " + (direction == 1 ? "左边" : direction == 4 ? "右边" : "未知方向"));
                StatisticManager.Instance().onEvent(
                        "my_sound_text_switch",
                        "我的声音-切换文案");
                // Alpha is reset before the card is removed so its view does not keep the faded
                // value.
                viewHolder.itemView.setAlpha(1f);
                voiceCardAdapter.removeCard(position);
                // load more cards when running low
                if (voiceCardAdapter.getItemCount() < 3) {
                    recyclerViewCard.post(() -> loadVoiceCards());
                }
            }

            private void loadVoiceCards() {
                getMvpPresenter().loadVoiceCards();
            }
        });

        itemTouchHelper = new ItemTouchHelper(swipeCallback);
        VoiceCardLayoutManager layoutManager = new VoiceCardLayoutManager(recyclerViewCard, itemTouchHelper);
        recyclerViewCard.setLayoutManager(layoutManager);
        itemTouchHelper.attachToRecyclerView(recyclerViewCard);

        voiceCardAdapter.setOnChangeListener(new VoiceCardAdapter.OnCardChangeListener() {
            @Override
            public void onChangeRequested(RecyclerView.ViewHolder viewHolder) {
                long now = System.currentTimeMillis();
                // ignore requests within one second of the previous one
                if (now - lastSwipeTime < 1000L) {
                    return;
                }
                lastSwipeTime = now;
                // Layout stays frozen until the last animation frame unfreezes it.
                recyclerViewCard.setLayoutFrozen(true);
                recyclerViewCard.post(new Runnable() {
                    @Override
                    public void run() {
                        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.setTarget(viewHolder.itemView);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                super.onAnimationEnd(animator);
                            }

                            @Override
                            public void onAnimationStart(Animator animator) {
                                super.onAnimationStart(animator);
                                // startSwipe hands the holder to the ItemTouchHelper before the
                                // frame updates start drawing it.
                                itemTouchHelper.startSwipe(viewHolder);
                            }
                        });
                        animator.addUpdateListener(animation -> onAnimationFrame(viewHolder, animation));
                        animator.setDuration(500);
                        animator.start();
                    }

                    private void onAnimationFrame(RecyclerView.ViewHolder viewHolder, ValueAnimator animation) {
                        float value = animation.getAnimatedFraction();
                        // On the last frame the fraction is 1.0, so the card is handed to onSwiped
                        // as a left swipe and layout is unfrozen; earlier frames only draw it.
                        if (value == 1.0f) {
                            swipeCallback.onSwiped(viewHolder, ItemTouchHelper.LEFT);
                            recyclerViewCard.setLayoutFrozen(false);
                        } else {
                            // The card is drawn shifted left by its width times the fraction, for
                            // example width 800 at fraction 0.25 gives dx -200; its vertical
                            // translation is kept.
                            swipeCallback.onChildDraw(recyclerViewCard.getCanvas(), recyclerViewCard, viewHolder, (-viewHolder.itemView.getWidth()) * value, viewHolder.itemView.getTranslationY(), ItemTouchHelper.ACTION_STATE_SWIPE, false);
                        }
                    }
                });
            }
        });

        listenIcon = ContextCompat.getDrawable(context, R.drawable.ic_recording_listener);
        pauseIcon = ContextCompat.getDrawable(context, R.drawable.ic_recording_pause);
        // Puts the record controls into their idle state: only the center icon and the hint are
        // shown.
        onCardSwiped(0);
    }

    @Override
    public Long getTargetUserId() {
        // Returns the id of the adapter's first card, or null when it has none.
        VoiceCardInfo card = voiceCardAdapter.getFirstCard();
        return card == null ? null : card.getId();
    }

    @Override
    public Long getCurrentCardId() {
        return voiceId == -1L ? null : voiceId;
    }

    @Override
    public void setCardVolume(double volume) {
        if (volumeHandler != null) {
            // Truncates the volume toward zero, for example 37.8 is sent as 37.
            volumeHandler.sendEmptyMessage((int) volume);
        }
    }

    @Override
    public void showVoiceCards(List<VoiceCardInfo> cards) {
        // Cards are appended, never replaced, so each load adds to what is already in the stack.
        voiceCards.addAll(cards);
        voiceCardAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyCards() {
        voiceWave.setVisibility(View.VISIBLE);
        voiceWave.startWave();
        // A new handler is created on each call; sending 0 first gives the wave an initial volume.
        volumeHandler = new VolumeHandler(this);
        volumeHandler.sendEmptyMessage(0);
    }

    @Override
    public void hideCardLoading() {
        // Runs on the UI thread so the presenter may call this from another thread;
        // showCardLoading does the same.
        runOnUiThread(() -> hideWaitDialog());
    }

    @Override
    public void refreshCards() {
        tvRecordChronometer.stop();
    }

    @Override
    public void onCardChanged(int currentPage) {
        tvRecordChronometer.setVisibility(View.VISIBLE);
        // Shows the given number as seconds over the 60 s limit, for example 12 gives "12s / 60s".
        tvRecordChronometer.setText(String.format(Locale.getDefault(), "%ds / %ds", currentPage, 60));
    }

    @Override
    public void onCardSwiped(int state) {
        // State 0 is idle with the record hint, 1 is recording with the progress ring, and 2 is
        // finished with cancel and listen shown; other values change nothing.
        switch (state) {
            case 0:
                viewProgress.setVisibility(View.INVISIBLE);
                ivRecordCenterIcon.post(() -> showIdleIcon());
                tvRecordHint.setText("按下录音");
                tvRecordHint.setVisibility(View.VISIBLE);
                tvRecordChronometer.setVisibility(View.INVISIBLE);
                tvRecordLeftIcon.setVisibility(View.INVISIBLE);
                tvRecordRightIcon.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewProgress.setVisibility(View.VISIBLE);
                ivRecordCenterIcon.post(() -> showRecordingIcon());
                tvRecordHint.setVisibility(View.GONE);
                tvRecordChronometer.setVisibility(View.VISIBLE);
                tvRecordLeftIcon.setVisibility(View.INVISIBLE);
                tvRecordRightIcon.setVisibility(View.INVISIBLE);
                break;
            case 2:
                viewProgress.setVisibility(View.INVISIBLE);
                ivRecordCenterIcon.post(() -> showFinishIcon());
                tvRecordHint.setVisibility(View.GONE);
                tvRecordChronometer.setVisibility(View.VISIBLE);
                tvRecordLeftIcon.setVisibility(View.VISIBLE);
                // The listen icon is posted while the text and visibility are set now, so the icon
                // appears one message later.
                tvRecordRightIcon.post(() -> showListenIcon());
                tvRecordRightIcon.setText("试听");
                tvRecordRightIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showMatchResult() {
        tvRecordHint.setVisibility(View.GONE);
        tvRecordChronometer.setVisibility(View.VISIBLE);
        // The tick listener is set before the base and start, so the first tick already measures
        // from the new base.
        tvRecordChronometer.setOnChronometerTickListener(chronometer -> onChronometerTick(chronometer));
        tvRecordChronometer.setBase(SystemClock.elapsedRealtime());
        tvRecordChronometer.start();
    }

    @Override
    public void setCardPlaying(boolean isPlaying) {
        this.tvRecordRightIcon.setText(isPlaying ? "暂停" : "试听");
        this.tvRecordRightIcon.post(() -> showRightIcon(isPlaying));
    }

    @Override
    public void showCardLoading() {
        runOnUiThread(() -> showWaitDialog());
    }

    @Override
    public void showExitRoomDialog() {
        // Confirming exits the room with a null callback; cancelling leaves everything as it is.
        getDialogManager().showOkCancelDialog("当前正在房间无法录音，是否关闭房间？", true, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                AvRoomModel.get().exitRoom(null);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void dismissCardGuide() {
        // Only the cancel path closes the screen, through openCardIntent(null) with no result set;
        // the ok path keeps the user here.
        getDialogManager().showOkCancelWithTitleDialog(
                "提示",
                getString(R.string.voice_tips_save_voice),
                "继续录音", "确认返回",
                false,
                true,
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                        openCardIntent(null);
                    }

                    @Override
                    public void onOk() {
                    }
                });
    }

    @Override
    public void openCardIntent(Intent intent) {
        // A result is set only for a non-null intent, but the activity finishes in both cases.
        if (intent != null) {
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onMatchStarted() {
        // Stops the wave and removes every queued volume message, so no late message updates the
        // hidden wave.
        voiceWave.stopWave();
        voiceWave.setVisibility(View.INVISIBLE);
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initTitleBar(String title) {
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            // The title bar is immersive only on KitKat or later and only when needSteepStateBar()
            // agrees.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && needSteepStateBar()) {
                mTitleBar.setImmersive(true);
            } else {
                mTitleBar.setImmersive(false);
            }
            mTitleBar.setTitle(title);
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            mTitleBar.setTitleColor(Color.WHITE);
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(this::onBackClick);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back only closes the screen if the presenter's handling reaches
        // finish, as openCardIntent does.
        onLeftClickListener();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record_center_icon:
                // If RECORD_AUDIO is already granted, recording starts at once; otherwise the
                // request result goes to onPermissionResult.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    // The subscription result is not kept, which is why CheckResult is suppressed
                    // on this method.
                    checkPermission(Manifest.permission.RECORD_AUDIO).subscribe(permission -> onPermissionResult(permission));
                } else {
                    getMvpPresenter().onRecordClick();
                }
                break;
            case R.id.tv_record_left_icon:
                getMvpPresenter().cancelPlayback();
                break;
            case R.id.tv_record_right_icon:
                getMvpPresenter().onPlayClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_voice);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        // The presenter is attached before setupCardView and initData, because both call it.
        getMvpPresenter().attachMvpView(this);
        AudioPlayer2.getInstance().init();
        initTitleBar("录制声音");
        // setupCardView runs before initData because the cards that initData asks for are appended
        // to the list that setupCardView creates.
        setupCardView();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told about the destroy after the base class has done its own cleanup.
        getMvpPresenter().onDestroy();
    }

    @Override
    protected void onLeftClickListener() {
        getMvpPresenter().onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpPresenter().onPause();
    }
}
