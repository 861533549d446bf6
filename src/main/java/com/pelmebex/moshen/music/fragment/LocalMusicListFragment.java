/*
 * Shows the user's local song list with pull-to-refresh, load-more, a song count, an empty state
 * and a bar holding the current song with play/pause and volume controls. LocalMusicListPresenter
 * supplies the data: a reload on resume or refresh fills page 1, and load-more appends. Each
 * result is pushed into PlayerModel as its play list. Row taps ask the presenter to play or
 * delete; a delete shows a progress dialog that the success or fail callback closes. Player events
 * arrive on the main thread through EventBus and refresh currentBean and the bar. musicCount comes
 * from the count callback and is adjusted by adds and deletes.
 */
package com.pelmebex.moshen.music.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.event.CurrentMusicUpdateEvent;
import com.pelmebex.core.music.event.MusicPauseEvent;
import com.pelmebex.core.music.event.MusicPlayingEvent;
import com.pelmebex.core.music.event.MusicStopEvent;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.core.music.view.ILocalMusicListView;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.music.activity.AddLocalMusicListActivity;
import com.pelmebex.moshen.music.activity.MusicListActivity;
import com.pelmebex.moshen.music.adapter.LocalMusicListAdapter;
import com.pelmebex.moshen.music.presenter.LocalMusicListPresenter;
import com.pelmebex.moshen.music.widget.VolumeDialog;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(LocalMusicListPresenter.class)
public class LocalMusicListFragment extends BaseMvpFragment<ILocalMusicListView, LocalMusicListPresenter>
        implements ILocalMusicListView, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    @BindView(R.id.music_play_pause_btn)
    ImageView musicPlayPauseBtn;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.music_play_pause_layout)
    View musicPlayPauseLayout;
    @BindView(R.id.music_adjust_voice_layout)
    View musicAdjustVoiceLayout;
    @BindView(R.id.tv_empty_option)
    TextView addLocalMusicView;
    @BindView(R.id.tv_share_music_option)
    TextView addShareMusicView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.in_empty_bg)
    View emptyView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_content)
    View contentView;
    @BindView(R.id.tv_song_num)
    TextView tvSongNum;
    private LocalMusicListAdapter adapter;
    /**
     * Mirrors PlayerModel's current song; it drives the bar, the row highlight and the check that
     * skips replaying the current row.
     */
    private LocalMusicBean currentBean;
    /**
     * -1 means the count has not arrived yet; updateSongCount shows it as 0.
     */
    private int musicCount = -1;

    public static LocalMusicListFragment newInstance() {
        return new LocalMusicListFragment();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_music_list;
    }

    @Override
    public void onFindViews() {
    }

    @Override
    public void initiate() {
        adapter = new LocalMusicListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.notifyDataSetChanged();
        adapter.setItemActionListener(new LocalMusicListAdapter.ItemActionListener() {
            @Override
            public void onPlay(LocalMusicBean item, int position) {
                // Compares by reference against the bean last read from PlayerModel, so only that
                // same object is skipped.
                if (currentBean == item) {
                    //当前歌曲 不主动播放
                    return;
                }
                getMvpPresenter().playMusic(item, position);
            }

            @Override
            public void onDelete(LocalMusicBean item, int position) {
                getMvpPresenter().deleteMusic(item, position);
                // onDeleteSuccess or onDeleteFail closes this dialog.
                getDialogManager().showProgressDialog(getContext());
            }
        });
        // Read from PlayerModel at setup, so the bar and highlight reflect a song that was already
        // playing when the fragment opened.
        currentBean = PlayerModel.get().getCurrent();
        adapter.setCurrentBean(currentBean);
        updateView();
    }

    /**
     * Only negative results show a toast: RESULT_EMPTY_LIST gets the empty-list message, and any
     * other negative value gets the playback-failure message.
     */
    private void showPlayResultToast(int result) {
        if (result < 0) {
            toast(result == PlayerModel.RESULT_EMPTY_LIST ? "播放列表中还没有歌曲哦！" : "播放失败，文件异常");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 is the request code used when the empty-state button opens
        // AddLocalMusicListActivity. RESULT_OK reloads the list; result code 1 switches the host
        // activity to page 1 instead.
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                getMvpPresenter().reload();
            } else if (resultCode == 1) {
                if (getActivity() instanceof MusicListActivity) {
                    MusicListActivity activity = (MusicListActivity) getActivity();
                    activity.selectPage(1);
                }
            }
        }
    }

    private void dismissDialog() {
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
    }

    @Override
    public void onGetListSuccess(List<LocalMusicBean> musicList, int page) {
        // Page 1 replaces the adapter data and closes the refresh spinner; later pages append and
        // close load-more. An empty page 1 shows the empty view, while an empty later page leaves
        // the list as it is.
        if (!CollectionUtils.isEmpty(musicList)) {
            hideStatus();
            if (page == 1) {
                setEmptyState(false);
                adapter.setNewData(musicList);
                refreshLayout.finishRefresh();

            } else {
                adapter.addData(musicList);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (page == 1) {
                refreshLayout.finishRefresh();
                setEmptyState(true);
            } else {
                refreshLayout.finishLoadMore();
            }

        }
        // Runs on every outcome, so PlayerModel plays from the same list the adapter shows.
        syncPlayerList();
    }

    @Override
    public void onGetListFail(String error) {
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
        // Both spinners are closed because the failed request could have been either a refresh or
        // a load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        toast(error);
    }

    @Override
    public void onDeleteSuccess(LocalMusicBean item, int position) {
        StatisticManager.Instance()
                .onEvent("my_library_delete", "我的曲库-删除");
        // Removes the row only if it still holds the deleted song's id, so a list that changed
        // while the request was running is not trimmed at the wrong row.
        if (adapter.getData().get(position).getId() == item.getId()) {
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();

            musicCount--;
            updateSongCount();
            syncPlayerList();
            MusicListActivity activity = (MusicListActivity) getActivity();
            if (activity == null) {
                return;
            }
            // Passes the deleted song to the host activity's refreshShareMusic.
            activity.refreshShareMusic(item);

        }
        // Runs whether or not the row matched, so deleting the last row switches to the empty
        // view.
        if (adapter.getData().isEmpty()) {
            setEmptyState(true);
        }
        dismissDialog();
    }

    @Override
    public void onDeleteFail(String msg) {
        dismissDialog();
        toast("删除失败:" + msg);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Applies the seek bar value as the player volume on every progress change.
        PlayerModel.get().seekVolume(i);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the inflated root; every view field in this class is null
        // until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscribers below receive player
        // events for the whole fragment lifetime, even while off-screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up songs added or removed while the fragment was hidden.
        getMvpPresenter().reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSetListener() {
        musicPlayPauseLayout.setOnClickListener(this);
        musicAdjustVoiceLayout.setOnClickListener(this);
        addLocalMusicView.setOnClickListener(this);
        addShareMusicView.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without network the spinner closes at once. With no rows there is nothing to
                // page after, so load-more also closes without a request.
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    LocalMusicListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    LocalMusicListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                getMvpPresenter().loadMusicList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    LocalMusicListFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                getMvpPresenter().reload();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlaying(MusicPlayingEvent event) {
        // Rereads the current song, then refreshes the bar and the highlight; the full notify is
        // needed because setCurrentBean does not redraw.
        currentBean = PlayerModel.get().getCurrent();
        showPlayResultToast(PlayerModel.RESULT_OK);
        updateView();
        adapter.setCurrentBean(currentBean);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMusicUpdate(CurrentMusicUpdateEvent event) {
        // Only the field changes here; the bar catches up on the next playing, pause or stop
        // event.
        currentBean = PlayerModel.get().getCurrent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPause(MusicPauseEvent event) {
        currentBean = PlayerModel.get().getCurrent();
        updateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStop(MusicStopEvent event) {
        currentBean = null;
        updateView();
    }

    @Override
    public void onGetCountSuccess(int count) {
        musicCount = count;
        updateSongCount();
    }

    @Override
    public void onGetCountFail(String error) {
    }

    public void onAddMusicSuccess(LocalMusicBean item) {
        // autoRefresh fires the refresh listener, which reloads page 1. The count is bumped
        // locally rather than fetched again.
        refreshLayout.autoRefresh();
        musicCount++;
        updateSongCount();
    }

    private void updateSongCount() {
        // Formats the count into the label; for example 12 shows 12, and -1 shows 0.
        tvSongNum.setText(String.format(Locale.getDefault(), "共%d首歌", musicCount == -1 ? 0 : musicCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_play_pause_layout:
                final int state = PlayerModel.get().getState();
                // 1: playing, 2: paused
                if (state == PlayerModel.STATE_PLAY) {
                    PlayerModel.get().pause();
                } else if (state == PlayerModel.STATE_PAUSE) {
                    showPlayResultToast(PlayerModel.get().play(null));
                } else {
                    showPlayResultToast(PlayerModel.get().playNext());
                }
                break;
            case R.id.music_adjust_voice_layout:
                VolumeDialog dialog = new VolumeDialog(getContext());
                dialog.show();
                break;
            case R.id.tv_empty_option:
                // Uses request code 256, whose result onActivityResult handles.
                AddLocalMusicListActivity.start(this, 256);
                break;
            case R.id.tv_share_music_option:
                if (getActivity() instanceof MusicListActivity) {
                    MusicListActivity activity = (MusicListActivity) getActivity();
                    activity.selectPage(1);
                }
                break;
        }

    }

    /**
     * Exactly one of the content and empty views is visible at a time.
     */
    private void setEmptyState(boolean isEmpty) {
        contentView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void updateView() {
        if (currentBean != null) {
            songName.setText(currentBean.getSongName());
            int state = PlayerModel.get().getState();
            // The icon follows PlayerModel's state. With no current song the bar shows a
            // placeholder title and the same icon as the non-playing state.
            musicPlayPauseBtn.setImageResource(state == PlayerModel.STATE_PLAY ? R.drawable.icon_music_play_big : R.drawable
                    .icon_music_pause_big);
        } else {
            songName.setText("暂无歌曲播放");
            musicPlayPauseBtn.setImageResource(R.drawable.icon_music_pause_big);
        }
    }

    private void syncPlayerList() {
        // Called after each load and delete, so the player's list matches what is shown.
        PlayerModel.get().setLocalMusicBeanList(adapter.getData());
    }
}
