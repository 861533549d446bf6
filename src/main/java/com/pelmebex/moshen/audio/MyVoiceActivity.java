/*
 * Lists the user's recorded voices, plays one at a time, and opens the recording screen to record
 * or re-record. MyVoicePresenter loads the voices and calls back showUserVoices, showNoData or the
 * loading methods; the empty-state fragment and each item's re-record button first request the
 * microphone permission, then start the recorder with request code 1. A successful result is
 * passed on to this activity's caller and triggers a reload. Playback goes through the shared
 * AudioPlayer2, and the adapter's playing flag follows the player's callbacks.
 */
package com.pelmebex.moshen.audio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.audio.bean.UserVoiceInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.adapter.MyVoiceListAdapter;
import com.pelmebex.moshen.audio.player.AudioListenerUtil;
import com.pelmebex.moshen.audio.player.AudioPlayer2;
import com.pelmebex.moshen.audio.player.PlayerCallback;
import com.pelmebex.moshen.audio.presenter.MyVoicePresenter;
import com.pelmebex.moshen.audio.view.BottleListView;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;

import java.util.List;

/**
 * 我的声音
 */
@PresenterClass(MyVoicePresenter.class)
public class MyVoiceActivity extends BaseMvpActivity<BottleListView, MyVoicePresenter> implements BottleListView {
    @BindView(R.id.list)
    RecyclerView recyclerView;

    private MyVoiceListAdapter adapter;
    //是否开始播放
    private boolean playing;

    private void requestRecordPermission() {
        // Recording starts only after the permission is granted; a denial does nothing.
        checkPermission("android.permission.RECORD_AUDIO")
                .subscribe(this::onRecordPermission);
    }

    private void onRecordPermission(Boolean granted) throws Exception {
        if (granted) {
            StatisticManager.Instance().onEvent("my_sound_record", "我的声音-去录制");
            // The -1L id asks the recorder for a new voice rather than replacing an existing one.
            Navigator.openRecordingVoiceForResult(this, 1, -1L);
        }
    }

    private void onReRecordPermission(UserVoiceInfo item, Boolean granted) throws Exception {
        if (granted) {
            StatisticManager.Instance().onEvent("my_sound_rerecord", "我的声音-重新录制");
            // Re-recording passes the item's id, unlike the -1L used for a new recording.
            Navigator.openRecordingVoiceForResult(this, 1, item.getId());
        }
    }

    private void playVoice(String url) {
        // The adapter shows a playing state only once the player is prepared, and loses it on
        // completion or error.
        AudioPlayer2.getInstance().play(url, new PlayerCallback() {

            @Override
            public void onPlaying(long curPosition) {

            }

            @Override
            public void onStart() {
                // The callback object itself is handed to AudioListenerUtil.releaseListener as
                // soon as playback starts.
                AudioListenerUtil.releaseListener(this);
            }

            @Override
            public void onPrepared() {
                if (adapter != null) {
                    adapter.setPlaying(true);
                }
            }

            @Override
            public void onCompletion() {
                if (adapter != null) {
                    adapter.setPlaying(false);
                }
            }

            @Override
            public void onError(String message) {
                if (adapter != null) {
                    adapter.setPlaying(false);
                }
            }
        });
    }

    private void stopVoice() {
        // Releases the shared player and clears the adapter's playing state; assumes
        // initRecyclerView has created the adapter.
        AudioPlayer2.getInstance().release();
        adapter.setPlaying(false);
    }


    private void initRecyclerView() {
        if (adapter == null) {
            // The adapter starts with no data; showUserVoices fills it once the presenter has
            // loaded.
            adapter = new MyVoiceListAdapter(null);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dpToPx(context, 15.0), false, false));
        recyclerView.setAdapter(adapter);
        adapter.setVoicePlayListener((playing, url) -> onPlayToggle(playing, url));
        adapter.setOnItemChildClickListener((ada, view, position) -> onItemChildClick(ada, view, position));
    }

    private void onTitleLeftClick(View view) {
        onLeftClickListener();
    }

    private void onPlayToggle(boolean playing, String url) {
        // If something is playing it is stopped first, and the new URL is played only when the
        // adapter asked to play, so tapping another item switches tracks and tapping the playing
        // item stops it. If nothing is playing the URL is played.
        if (AudioPlayer2.getInstance().isPlaying()){
            stopVoice();
            this.playing = false;
            if (playing) {
                playVoice(url);
            }

        }else {
            this.playing = true;
            playVoice(url);
        }
    }

    private void onItemChildClick(BaseQuickAdapter ada, View view, int position) {
        UserVoiceInfo item = (UserVoiceInfo) ada.getItem(position);
        switch (view.getId()) {
            case R.id.tv_re_recording:
                // Only the re-record button is handled; other child views fall through with no
                // action.
                checkPermission("android.permission.RECORD_AUDIO")
                        .subscribe(granted -> onReRecordPermission(item, granted));
                break;
            default:
        }
    }

    @Override
    public void showUserVoices(List<UserVoiceInfo> userVoices) {
        // An empty or null list shows the empty-state fragment; otherwise the status view is
        // hidden and the list is replaced with the new data.
        if (CollectionUtils.isEmpty(userVoices)) {
            showNoData();
        } else {
            hideStatus();
            adapter.setNewData(userVoices);
        }
    }

    @Override
    public void initTitleBar(String title) {
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            // The title bar is immersive only on KitKat or later and when the activity requests a
            // steeped status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && needSteepStateBar()) {
                mTitleBar.setImmersive(true);
            } else {
                mTitleBar.setImmersive(false);
            }
            mTitleBar.setTitle(title);
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            mTitleBar.setTitleColor(Color.WHITE);
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(view -> onTitleLeftClick(view));
        }
    }

    @Override
    public void showListLoading() {
        getDialogManager().showProgressDialog(context, "请稍后...");
    }

    @Override
    public void hideListLoading() {
        getDialogManager().dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only an OK result for request code 1 counts: it is forwarded to this activity's
            // caller and the list is reloaded to show the new voice.
            if (requestCode == 1) {
                setResult(RESULT_OK, data);
                getMvpPresenter().loadMyVoices();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voice);
        ButterKnife.bind(this);
        getMvpPresenter().attachMvpView(this);
        // The player is initialised before any item can be tapped, and the recycler view is set up
        // before loading so the adapter exists when results arrive.
        AudioPlayer2.getInstance().init();
        initTitleBar("我的声音");

        initRecyclerView();
        getMvpPresenter().loadMyVoices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both onPause and onDestroy stop the player and clear the adapter's playing state, so no
        // clip keeps playing once the screen is left.
        AudioPlayer2.getInstance().stop();
        adapter.setPlaying(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer2.getInstance().destroy();
        adapter.setPlaying(false);
    }

    @Override
    public void showNoData() {
        if (!checkActivityValid()) {
            return;
        }

        // The empty state needs a status_layout container in the layout; without one it only logs
        // an error.
        View fragContainer = findViewById(R.id.status_layout);
        if (fragContainer == null) {
            LogUtils2.error(this, "devname, had not set layout id ");
            return;
        }

        NoDataFragment fragment = NoDataFragment.newInstanceWithListener(R.layout.fragment_no_data_green_with_button,
                R.drawable.icon_common_failure_green, "你还没有录制声音哦，赶快去录制一个吧~", () -> requestRecordPermission());
        // The fragment replaces any earlier status fragment under the same tag, and state loss is
        // allowed so the commit still goes through if the activity state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(fragContainer.getId(), fragment, "STATUS_TAG")
                .commitAllowingStateLoss();
    }
}
