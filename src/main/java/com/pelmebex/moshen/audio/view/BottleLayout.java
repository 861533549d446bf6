/*
 * Shows one voice match entry, with avatar, nickname, gender, constellation, location, like count
 * and a play button, over looping SVGA bottle and bubble animations, and lets the user drag it
 * sideways. setData fills the views, and startPlaying drives the shared AudioPlaybackController
 * player, updating the progress ring from its callbacks. onTouchEvent moves the view by changing
 * its FrameLayout margins. On release, the bottle either animates back to its centred start
 * position or flies off screen, after which OnNextPageListener.onPageSwiped hands control to the
 * parent. The animating and busy flags block touches and play clicks while an animation or a
 * completion reset is under way.
 */
package com.pelmebex.moshen.audio.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.audio.bean.VoiceMatchInfo;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.player.AudioPlaybackController;
import com.pelmebex.moshen.audio.player.PlayerCallback;
import com.pelmebex.moshen.audio.player.SvgaCache;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.TimeUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 单个声音瓶
 */
public class BottleLayout extends FrameLayout {

    @BindView(R.id.svga_voice_bottle)
    SVGAImageView svgaVoiceBottle;
    @BindView(R.id.svga_voice_bubble)
    SVGAImageView svgaVoiceBubble;

    @BindView(R.id.civ_avatar_bg)
    CircleImageView civAvatarBg;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.pliv_play)
    PlayLoadingImageView plivPlay;
    @BindView(R.id.iv_report)
    ImageView ivReport;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.stv_location)
    SuperTextView stvLocation;
    @BindView(R.id.stv_constellation)
    SuperTextView stvConstellation;
    @BindView(R.id.tv_like_value)
    TextView tvLikeValue;

    /**
     * Raw screen coordinates of the last handled touch event. Each ACTION_MOVE shifts the view by
     * the delta from this point and then replaces the point.
     */
    private int downX = 0;
    private int downY = 0;

    private VoiceMatchInfo matchInfo;
    private Context context;

    /**
     * Track length in the player's duration units, set in onPrepared and used as the progress ring
     * maximum.
     */
    private long maxProgress;
    /**
     * Time of the last accepted play click or data bind. onPlayClick ignores clicks that come
     * within 400 ms of it.
     */
    private long lastClickTime = 0;

    /**
     * True for the 150 ms between playback completion and the play button reset, and play clicks
     * are ignored meanwhile.
     */
    private boolean busy = false;

    public BottleLayout(@NonNull Context context, boolean canDrag) {
        super(context);
        this.context = context;
        this.canDrag = canDrag;

        //获取布局文件并添加
        inflate(context, R.layout.layout_item_voice_bottle, this);
        ButterKnife.bind(this);

        // Size is fixed at 295 x 441 dp, and the start position centres the bottle horizontally at
        // the top. For example, a 1080 px wide screen and a 590 px wide bottle give initLeft =
        // (1080 - 590) / 2 = 245.
        bottleWidth = DensityUtil.dip2px(context, 295.0);
        bottleHeight = DensityUtil.dip2px(context, 441.0);
        smallBottleWidth = bottleWidth / 3;
        smallBottleHeight = bottleHeight / 3;
        screenWidth = DensityUtil.getScreenWidth(context);
        currentTop = 0;

        dragThreshold = DensityUtil.dip2px(context, 80.0);
        initLeft = (screenWidth - bottleWidth) / 2;
        initTop = currentTop;
        currentLeft = initLeft;
        applyLayoutParams();
    }

    public void resetPlayView() {
        plivPlay.setImageResource(R.drawable.icon_voice_to_start);
        plivPlay.setProgress(0, 1000);
    }

    /**
     * Counts of 10000 or more are shown in units of 10000 with two decimals, rounded half up,
     * followed by the 万 suffix. For example, 15000 becomes 1.5 and is shown as "1.50万". More than
     * 9999 units is capped to "9999万+", and negative counts show "0".
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount < 0) {
            return "0";
        } else if (likeCount < 10000) {
            return String.valueOf(likeCount);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            BigDecimal decimal = new BigDecimal(likeCount / 10000.0d).setScale(2, BigDecimal.ROUND_HALF_UP);
            double dValue = decimal.doubleValue();
            if (dValue > 9999.0d) {
                return "9999万+";
            } else {
                return decimalFormat.format(dValue) + "万";
            }
        }
    }

    /**
     * Only the draggable top bottle with data plays. The raw like count is kept in tvLikeValue's
     * tag so that incrementLikeCount can add to it later.
     */
    public void startPlaying() {
        if (!canDrag) return;
        if (matchInfo == null) return;
        tvLikeValue.setTag(matchInfo.getLikeCount());
        tvLikeValue.setText(formatLikeCount(matchInfo.getLikeCount()));
        plivPlay.setImageResource(R.drawable.icon_voice_to_stop);
        AudioPlaybackController.getInstance().getPlayer().startPlayback(matchInfo.getVoiceUrl(), true, new PlayerCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onPrepared() {
                maxProgress = AudioPlaybackController.getInstance().getPlayer().getDuration();
                plivPlay.setMaxProgress(maxProgress);
            }

            @Override
            public void onCompletion() {
                // Fills the ring, then after 150 ms on the main thread resets the play view. busy
                // blocks play clicks during that delay.
                plivPlay.setProgress(maxProgress, maxProgress);
                busy = true;
                Single.timer(150L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .compose(RxHelper.bindContext(context))
                        .subscribe(new DontWarnObserver<Long>() {
                            @Override
                            public void acceptThrowable(Long aLong, Throwable throwable) {
                                super.acceptThrowable(aLong, throwable);
                                resetPlayView();
                                busy = false;
                            }
                        });
            }

            @Override
            public void onPlaying(long progress) {
                plivPlay.setProgress(progress, maxProgress);
            }

            @Override
            public void onError(String message) {
                resetPlayView();
                ToastUtils.show(message);
            }
        });
    }

    /**
     * Uses the primary bottle and bubble drawables when current is true and the alternates
     * otherwise, each only if SvgaCache holds it; setLoops(0) makes them loop without end. Where
     * SVGA is unsupported, a static bottle image is shown instead and startSvga does nothing.
     */
    public void setSvga(boolean current) {
        if (!SvgaCache.getInstance().isSupported()) {
            svgaVoiceBottle.setImageResource(R.drawable.bg_voice_match_android_6);
            return;
        }
        if (current) {
            if (SvgaCache.getInstance().getBottleSvga() != null) {
                svgaVoiceBottle.setLoops(0);
                svgaVoiceBottle.setImageDrawable(SvgaCache.getInstance().getBottleSvga());
            }
            if (SvgaCache.getInstance().getBubbleSvga() != null) {
                svgaVoiceBubble.setLoops(0);
                svgaVoiceBubble.setImageDrawable(SvgaCache.getInstance().getBubbleSvga());
            }
        } else {
            if (SvgaCache.getInstance().getBottleSvgaAlt() != null) {
                svgaVoiceBottle.setLoops(0);
                svgaVoiceBottle.setImageDrawable(SvgaCache.getInstance().getBottleSvgaAlt());
            }
            if (SvgaCache.getInstance().getBubbleSvgaAlt() != null) {
                svgaVoiceBubble.setLoops(0);
                svgaVoiceBubble.setImageDrawable(SvgaCache.getInstance().getBubbleSvgaAlt());
            }
        }
    }

    public void startSvga() {
        if (!SvgaCache.getInstance().isSupported()) {
            return;
        }

        // Animations already running are not restarted. Callers that want a restart call stopSvga
        // first, as BottleContainer does.
        if (!svgaVoiceBottle.isAnimating()) {
            svgaVoiceBottle.startAnimation();
        }

        if (!svgaVoiceBubble.isAnimating()) {
            svgaVoiceBubble.startAnimation();
        }
    }

    public void stopSvga() {
        svgaVoiceBottle.stopAnimation();
        svgaVoiceBubble.stopAnimation();
    }

    /**
     * Callbacks from the bottle to its container. onPageSwiped fires after a fly-off animation
     * ends and is true for a rightward exit. onPageBack fires when handleRelease turns a release
     * into a return to the start position.
     */
    public interface OnNextPageListener {

        void onPageSwiped(boolean success);

        void onPageBack(boolean isLimitMore);
    }


    int smallBottleWidth;
    int smallBottleHeight;
    int bottleWidth;
    int bottleHeight;
    int currentLeft;
    int currentTop;
    int initLeft;
    int initTop;
    int screenWidth;
    //超出此宽度则会自动转至下一个，否则自动回正
    int dragThreshold;
    //当前view所在页面，此页面出现则禁用上一页面的拖拽功能
    private boolean canDrag;

    private OnNextPageListener nextPageListener;

    private boolean animating;

    /**
     * False while a fly-off animation runs and for 200 ms after it ends.
     */
    public boolean canSwipe() {
        return !animating;
    }

    public void setOnNextPageListener(OnNextPageListener listener) {
        nextPageListener = listener;
    }

    /**
     * Puts the bottle back at its start margins at the fixed size. A bottle that cannot be dragged
     * is scaled to 0, so it stays invisible until the container's ScaleLayoutListener grows it.
     * The draggable one is shown at full size.
     */
    private void applyLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bottleWidth, bottleHeight);
        layoutParams.leftMargin = initLeft;
        layoutParams.topMargin = initTop;
        setLayoutParams(layoutParams);
        if (!canDrag) {
            setScaleX(0.0f);
            setScaleY(0.0f);
        } else {
            setScaleX(1.0f);
            setScaleY(1.0f);
        }
    }

    public void setCanDrag(boolean can) {
        this.canDrag = can;
        applyLayoutParams();
    }

    private void onBackLeftUpdate(ValueAnimator animator) {
        int left = (int) animator.getAnimatedValue();
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.leftMargin = left;
        setLayoutParams(lp);
    }

    /**
     * Stops the shared player and slides the bottle horizontally off screen: just past screenWidth
     * when forward, fully left of 0 otherwise. The duration in ms is half the distance, clamped to
     * 100..300. For example, moving from left 245 to 1080 covers 835, which halves to 417 and is
     * clamped to 300.
     */
    public void animateOffScreen(boolean forward) {
        AudioPlaybackController.getInstance().getPlayer().stop();
        animating = true;
        int target = forward ? screenWidth : -bottleWidth;
        int canMoveDis = Math.abs(getLeft() - target) / 2;
        if (canMoveDis < 100) canMoveDis = 100;
        if (canMoveDis > 300) canMoveDis = 300;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getLeft(), target);
        valueAnimator.setDuration(canMoveDis);
        valueAnimator.addUpdateListener(animation -> onBackLeftUpdate(animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The container sets this listener only on the top bottle; it moves this view
                // underneath and rebinds it. animating stays true for 200 ms more, so touches that
                // arrive right after the swap are ignored.
                if (nextPageListener != null) {
                    nextPageListener.onPageSwiped(forward);
                }
                Single.timer(200L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(new DontWarnObserver<Long>() {
                            @Override
                            public void accept(Long aLong, String serverMsg) {
                                super.accept(aLong, serverMsg);
                                animating = false;
                            }
                        });
            }
        });
        valueAnimator.start();
    }

    /**
     * Two 150 ms animators return the left and top margins to the start position together.
     * animating is not set, so the bottle can be grabbed again while it is still returning.
     */
    private void animateBack() {
        ValueAnimator leftBackAnimator = ValueAnimator.ofInt(getLeft(), initLeft);
        leftBackAnimator.setDuration(150);
        leftBackAnimator.addUpdateListener(animation -> onSlideLeftUpdate(animation));
        leftBackAnimator.start();

        ValueAnimator topBackAnimator = ValueAnimator.ofInt(getTop(), initTop);
        topBackAnimator.setDuration(150);
        topBackAnimator.addUpdateListener(animation -> onSlideTopUpdate(animation));
        topBackAnimator.start();
    }

    private void onSlideLeftUpdate(ValueAnimator animator) {
        int left = (int) animator.getAnimatedValue();
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.leftMargin = left;
        setLayoutParams(lp);
    }

    private void onSlideTopUpdate(ValueAnimator animator) {
        int top = (int) animator.getAnimatedValue();
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.topMargin = top;
        setLayoutParams(lp);
    }

    public int getInitLeft() {
        return initLeft;
    }

    public int getInitTop() {
        return initTop;
    }

    /**
     * A rightward release never leaves here: the bottle returns and the container gets
     * onPageBack(true). A leftward release flies off while a per-user counter in shared
     * preferences is below 2, and each such release adds one. From the third leftward release on,
     * the bottle returns and onPageBack(false) is sent instead.
     */
    public void handleRelease(boolean forwardSwipe) {
        if (forwardSwipe) {
            animateBack();
            notifyNextPage(true);
        } else {
            String voiceLimitKey = "voice_limit_count_of_" + AuthModel.get().getCurrentUid();
            int limitCount = (int) SharedPreferenceUtils.get(voiceLimitKey, 0);
            if (limitCount >= 2) {
                animateBack();
                notifyNextPage(false);
            } else {
                animateOffScreen(false);
                SharedPreferenceUtils.put(voiceLimitKey, limitCount + 1);
            }
        }
    }

    private void notifyNextPage(boolean isFree) {
        if (nextPageListener != null) {
            nextPageListener.onPageBack(isFree);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging only works on the top bottle while no fly-off animation runs. Otherwise the
        // event goes to the normal FrameLayout handling.
        if (!canDrag || animating) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();

                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) (event.getRawX() - downX);
                moveY = (int) (event.getRawY() - downY);
                // Margins are the current position plus this move's delta. The stored point is
                // reset afterwards, so the next move adds only its own delta.
                currentLeft = getLeft() + moveX;
                currentTop = getTop() + moveY;
                LayoutParams layoutParams = new LayoutParams(bottleWidth, bottleHeight);
                layoutParams.leftMargin = currentLeft;
                layoutParams.topMargin = currentTop;
                setLayoutParams(layoutParams);

                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Only horizontal travel decides the outcome. Within dragThreshold the bottle
                // returns; otherwise the direction comes from which side of initLeft it ended on.
                // The per-user "voice_must_limit_" preference, true when absent, sends the release
                // through handleRelease's limits, and when it is false the bottle flies off
                // directly.
                if (Math.abs(getLeft() - initLeft) <= dragThreshold) {
                    animateBack();
                } else {
                    boolean forward = getLeft() > initLeft;
                    boolean forceLimit = (boolean) SharedPreferenceUtils.get("voice_must_limit_" + AuthModel.get().getCurrentUid(), true);
                    if (forceLimit) {
                        handleRelease(forward);
                    } else {
                        animateOffScreen(forward);
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what keeps MOVE and UP arriving here.
        return true;
    }

    /**
     * A null entry is stored but leaves the previous texts and images in place. Nicknames of six
     * or more characters are cut to five plus "…", so seven characters become five and "…".
     * Locations of five or more characters are cut to four plus "…", and an empty location hides
     * its label. lastClickTime is reset so that a play click within 400 ms of binding is ignored.
     */
    public void setData(VoiceMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        if (matchInfo == null) return;
        ImageLoader.loadSmallAvatar(matchInfo.getAvatar(), civAvatar);
        String avatarSmall = ImageLoader.toThumbnailUrl(matchInfo.getAvatar());
        ImageLoader.loadTransformed(context, avatarSmall, civAvatarBg, 20, 2);
        String nick = matchInfo.getNick() == null ? "" : matchInfo.getNick();
        if (nick.length() >= 6) {
            nick = nick.substring(0, 5) + "…";
        }
        tvNick.setText(nick);
        ivGender.setImageResource(matchInfo.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
        String constellation = TimeUtils.getConstellation(matchInfo.getBirth());
        stvConstellation.setText(constellation);
        String location = matchInfo.getLocation();
        if (TextUtils.isEmpty(location)) {
            stvLocation.setVisibility(GONE);
        } else {
            stvLocation.setVisibility(VISIBLE);
            if (location.length() >= 5) {
                location = location.substring(0, 4) + "…";
            }
            stvLocation.setText(location);
        }
        lastClickTime = System.currentTimeMillis();
        plivPlay.setOnClickListener(v -> onPlayClick(v));
        ivReport.setOnClickListener(v -> onReportClick(matchInfo, v));
    }

    /**
     * Clicks are debounced by 400 ms and blocked while busy. The branches follow the shared
     * player's state: preparing stops it and resets the view, playing pauses, paused resumes, and
     * any other state starts this bottle's voice through startPlaying.
     */
    private void onPlayClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 400) return;
        if (busy) return;
        lastClickTime = now;
        if (AudioPlaybackController.getInstance().getPlayer().isPreparing()) {
            AudioPlaybackController.getInstance().getPlayer().stop();
            resetPlayView();
            StatisticManager.Instance().onEvent("soundmatch_suspend", "声音瓶子-暂停播放按钮-暂停");
        } else if (AudioPlaybackController.getInstance().getPlayer().isPlaying()) {
            AudioPlaybackController.getInstance().getPlayer().pause();
            plivPlay.setImageResource(R.drawable.icon_voice_to_start);
            StatisticManager.Instance().onEvent("soundmatch_suspend", "声音瓶子-暂停播放按钮-暂停");
        } else if (AudioPlaybackController.getInstance().getPlayer().isPaused()) {
            AudioPlaybackController.getInstance().getPlayer().resume();
            plivPlay.setImageResource(R.drawable.icon_voice_to_stop);
            StatisticManager.Instance().onEvent("soundmatch_suspend", "声音瓶子-暂停播放按钮-继续播放");
        } else {
            StatisticManager.Instance().onEvent("soundmatch_suspend", "声音瓶子-暂停播放按钮-播放");
            startPlaying();
        }
    }

    private void onReportClick(VoiceMatchInfo matchInfo, View v) {
        Navigator.openReportPage(context, matchInfo.getUid(), "voice");
    }

    /**
     * Shows the count saved by startPlaying plus one, as a plain number. Without a saved Integer
     * tag, nothing changes.
     */
    private void incrementLikeCount() {
        if (tvLikeValue.getTag() instanceof Integer) {
            int likeCount = (int) tvLikeValue.getTag();
            likeCount += 1;
            tvLikeValue.setText(String.valueOf(likeCount));
        }
    }

    /**
     * Posts the increment to the like view's message queue rather than running it at once.
     */
    public void postLikeIncrement() {
        tvLikeValue.post(() -> incrementLikeCount());
    }

    public void updatePlayIcon(boolean isStop) {
        if (isStop) {
            plivPlay.setImageResource(R.drawable.icon_voice_to_start);
        } else {
            plivPlay.setImageResource(R.drawable.icon_voice_to_stop);
        }
    }
}
