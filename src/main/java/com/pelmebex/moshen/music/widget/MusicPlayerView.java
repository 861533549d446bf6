/*
 * A slide-in panel that shows the current song and drives the shared PlayerModel. Its buttons
 * play, pause, skip to the next song, open the song list and switch between single-song and
 * whole-list looping, and a seek bar sets the volume. The constructor inflates the layout, wires
 * the listeners and registers the view on EventBus. From then on, play-state events call
 * refreshPlayState on the main thread, and the owner must call unregisterEventBus when it is done
 * with the view. showPanel and hidePanel slide the box sideways and pair it with a background view
 * whose click closes the panel.
 */
package com.pelmebex.moshen.music.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.event.CurrentMusicUpdateEvent;
import com.pelmebex.core.music.event.MusicPauseEvent;
import com.pelmebex.core.music.event.MusicPlayingEvent;
import com.pelmebex.core.music.event.MusicStopEvent;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.music.activity.MusicListActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 控制音乐播放的面板
 */
public class MusicPlayerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private ImageView musicListMore;

    /**
     * The sliding box, whose translationX is animated by showPanel and hidePanel.
     */
    private RelativeLayout musicBoxLayout;
    //音量控制器
    private SeekBar voiceSeek;
    private ImageView playPause, playNext, playCycle;
    private TextView musicName;

    /**
     * Runs from the constructor, so the view is subscribed to EventBus from creation. Every later
     * click or event relies on the fields looked up here being non-null.
     */
    private void initViews() {
        EventBus.getDefault().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_music_player_view, this, true);

        musicBoxLayout = findViewById(R.id.music_box_layout);
        musicBoxLayout.setOnClickListener(this);

        musicListMore = findViewById(R.id.music_list_more);
        musicListMore.setOnClickListener(this);

        playPause = findViewById(R.id.music_play_pause);
        playPause.setOnClickListener(this);
        voiceSeek = findViewById(R.id.voice_seek);
        voiceSeek.setMax(100);
        // Progress is set before the listener is attached, so this starting value is not written
        // back to PlayerModel through onProgressChanged.
        voiceSeek.setProgress(PlayerModel.get().getCurrentVolume());
        voiceSeek.setOnSeekBarChangeListener(this);

        musicName = findViewById(R.id.music_name);

        playNext = findViewById(R.id.music_play_next);
        playNext.setOnClickListener(this);

        musicBgClick = findViewById(R.id.layout_music_bg_click);
        musicBgClick.setOnClickListener(this);
        // Starts hidden. showPanel makes it visible, and hidePanel sets it GONE after the box has
        // slid out.
        musicBgClick.setVisibility(INVISIBLE);

        playCycle = findViewById(R.id.music_play_cycle);
        playCycle.setOnClickListener(this);
        // The icon reflects the looping flag stored in DemoCache: the single-song icon when it is
        // true, the whole-list icon otherwise.
        if (DemoCache.readBgmSingleCycle()) {
            playCycle.setImageResource(R.drawable.icon_music_single_cycle);
        } else {
            playCycle.setImageResource(R.drawable.icon_music_all_cycle);
        }
        // Fills in the name and play icon from whatever PlayerModel already holds, since no event
        // may arrive until the state next changes.
        refreshPlayState();
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Slides the box from 0 to 317dp left over 150 ms and removes the background catcher only when
     * the slide ends. Taps on the background keep reaching it during the slide.
     */
    private void hidePanel() {
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(musicBoxLayout, "translationX", 0, -DensityUtil.dipToPx(getContext(),317)).setDuration(150);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.start();
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                musicBgClick.setVisibility(GONE);
            }
        });
    }


    /**
     * Reads the current track and state from PlayerModel each time instead of from event payloads,
     * so every subscriber can share it. Only STATE_PLAY selects the play icon; any other state
     * shows the pause icon. With no current track, the name falls back to a fixed no-song message.
     */
    public void refreshPlayState() {
        LocalMusicBean music = PlayerModel.get().getCurrent();
        if (music != null) {
            musicName.setText(music.getSongName());
            int playState = PlayerModel.get().getState();
            // 1: playing
            if (playState == PlayerModel.STATE_PLAY) {
                playPause.setImageResource(R.drawable.icon_music_play);
            } else {
                playPause.setImageResource(R.drawable.icon_music_pause);
            }
        } else {
            musicName.setText("暂无歌曲播放");
            playPause.setImageResource(R.drawable.icon_music_pause);
        }
    }

    /**
     * Nothing in this class calls it; whoever hosts the view must call it, or EventBus keeps
     * delivering events to this instance.
     */
    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The reverse of hidePanel, sliding from 317dp left back to 0 in 150 ms. The background
     * catcher becomes visible as soon as the slide starts, so a tap on it can close the panel.
     */
    public void showPanel() {
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(musicBoxLayout, "translationX", -DensityUtil.dipToPx(getContext(),317), 0).setDuration(150);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        animator3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                musicBgClick.setVisibility(VISIBLE);
            }
        });
        animator3.start();
    }


    private View musicBgClick;


    /**
     * setProgress triggers onProgressChanged when the value changes, which passes the same volume
     * back to seekVolume.
     */
    public void refreshVolume() {
        voiceSeek.setProgress(PlayerModel.get().getCurrentVolume());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_play_pause:
                // An empty or missing playlist sends the user to the song list instead of touching
                // the player.
                List<LocalMusicBean> musicInfos = PlayerModel.get().getPlayerListMusicInfos();
                if (musicInfos == null || musicInfos.size() <= 0) {
                    MusicListActivity.start(getContext());
                    return;
                }
                int state = PlayerModel.get().getState();
                // 1: playing, 2: paused
                if (state == PlayerModel.STATE_PLAY) {
                    PlayerModel.get().pause();
                } else if (state == PlayerModel.STATE_PAUSE) {
                    PlayerModel.get().play(null);
                } else {
                    int result = PlayerModel.get().playNext();
                    // Negative results are failures: -3 shows the empty-playlist message and any
                    // other negative value shows the file-error message. Both toasts cast the
                    // view's context to BaseMvpActivity, so the host must be one.
                    if (result < 0) {
                        if (result == -3) {
                            ((BaseMvpActivity) getContext()).toast("播放列表中还没有歌曲哦！");
                        } else {
                            ((BaseMvpActivity) getContext()).toast("播放失败，文件异常");
                        }
                    }
                }
                break;
            case R.id.music_list_more:
                MusicListActivity.start(getContext());
                break;
            case R.id.music_play_next:
                List<LocalMusicBean> musicInfos1 = PlayerModel.get().getPlayerListMusicInfos();
                if (musicInfos1 == null || musicInfos1.size() <= 0) {
                    MusicListActivity.start(getContext());
                    return;
                }
                // Uses the same result handling as the play button's fallback branch.
                int result = PlayerModel.get().playNext();
                if (result < 0) {
                    if (result == -3) {
                        ((BaseMvpActivity) getContext()).toast("播放列表中还没有歌曲哦！");
                    } else {
                        ((BaseMvpActivity) getContext()).toast("播放失败，文件异常");
                    }
                }
                break;
            case R.id.layout_music_bg_click:
                hidePanel();
                break;
            case R.id.music_play_cycle:
                // Flips the stored looping flag, then updates the icon and shows a toast naming
                // the new mode. For example, true becomes false and shows the list-looping icon.
                if (DemoCache.readBgmSingleCycle()) {
                    DemoCache.saveBgmSingleCycle(false);
                    playCycle.setImageResource(R.drawable.icon_music_all_cycle);
                    ToastUtils.show("列表循环");
                } else {
                    DemoCache.saveBgmSingleCycle(true);
                    playCycle.setImageResource(R.drawable.icon_music_single_cycle);
                    ToastUtils.show("单曲循环");
                }
                break;
            // Registering a listener makes the box clickable, so taps on it are consumed here
            // instead of reaching views behind it.
            case R.id.music_box_layout:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for programmatic setProgress calls alike. Progress ranges from 0
        // to 100, given the setMax call in initViews.
        PlayerModel.get().seekVolume(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    /**
     * All four subscribers run on the main thread and redraw from PlayerModel through
     * refreshPlayState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMusicUpdate(CurrentMusicUpdateEvent event) {
        refreshPlayState();
    }

    //暂停播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPause(MusicPauseEvent event) {
        refreshPlayState();
    }

    //正在播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlaying(MusicPlayingEvent event) {
        PlayerModel.get().getCurrent();
        refreshPlayState();
    }

    //结束播放
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStop(MusicStopEvent event) {
        refreshPlayState();
    }

}
