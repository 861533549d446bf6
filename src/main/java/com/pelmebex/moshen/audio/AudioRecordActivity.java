/*
 * Records a short voice clip, lets the user play it back, then uploads it and saves it as the
 * user's profile voice. A press-and-hold on the record button starts the recorder (unless the user
 * is in a room) and releasing stops it; the recorder callback moves recordState from 0 (idle) to 1
 * (recording) to 2 (done), and updateRecordUi redraws every control from that state. A chronometer
 * tick listener counts seconds and forces a stop after ten. Saving uploads the file, writes the
 * returned URL and duration into the user info, and on success finishes with both values as the
 * result.
 */
package com.pelmebex.moshen.audio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;

import com.pelmebex.core.audio.AudioPlayAndRecordManager;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.AudioRecordBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 具体录音界面
 */
@LayoutId(R.layout.activity_audiorecord)
public class AudioRecordActivity extends BaseBindingActivity<AudioRecordBinding> implements View.OnClickListener {

    /**
     * Shared singleton that owns both the player and recorder; obtained in init and released in
     * onDestroy.
     */
    private AudioPlayAndRecordManager audioRecordManager;
    private AudioPlayer audioPlayer;
    private AudioRecorder audioRecorder;
    //0 初始，1录音点击，2录音结束
    private int recordState = 0;

    /**
     * Set only by a successful recording; saving and playback both do nothing while it is null.
     */
    private File audioFile;
    private String audioUrl;
    /**
     * Length of the clip in whole seconds, sent with the upload and returned to the caller.
     */
    private int audioDuration;

    /**
     * 录音相关的回调
     */
    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @Override
        public void onRecordCancel() {
            // A cancelled recording resets to the idle layout without keeping any file.
            Log.d("AudioRecordActivity", "onRecordCancel");
            recordState = 0;
            updateRecordUi(recordState);
        }

        @Override
        public void onRecordFail() {
            Log.d("AudioRecordActivity", "onRecordFail");
            // A failed recording, reported here as too short, also returns to the idle layout so
            // the user can press again.
            toast("录制失败,录音时间过短");
            recordState = 0;
            updateRecordUi(recordState);

        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            Log.d("AudioRecordActivity", "onRecordReachedMaxTime");
            Math.round(maxTime / 1000.0);
            // Only a toast is shown here; stopping and the state change rely on the other
            // callbacks.
            toast("录音时间过长");
        }

        @Override
        public void onRecordReady() {
            Log.d("AudioRecordActivity", "onRecordReady");
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            Log.d("AudioRecordActivity", "onRecordStart : " + audioFile.getPath() + "type: " + recordType.name());

        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            // Converts milliseconds to rounded seconds, for example 3400 ms gives 3 and 3600 ms
            // gives 4.
            audioDuration = (int) Math.round(audioLength / 1000.0);
            Log.d("AudioRecordActivity", "onRecordSuccess : " + audioFile.getPath() + "lenth  ：" + audioDuration + "type : " + recordType.name());

            toast("录制完成");

            AudioRecordActivity.this.audioFile = audioFile;

            // State 2 switches to the review layout and stops the timer through updateRecordUi.
            recordState = 2;
            updateRecordUi(recordState);
        }
    };
    /**
     * 播放相关的回调
     */
    OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onCompletion() {
            Log.d("AudioRecordActivity", "onCompletion");
            // Completion and error both restore the listen icon so the next tap starts playback
            // again; interrupt, playing and prepared show the pause icon.
            mBinding.closeButton.setImageResource(R.drawable.icon_try_listen);
        }

        @Override
        public void onError(String msg) {
            Log.d("AudioRecordActivity", "onError :" + msg);
            mBinding.closeButton.setImageResource(R.drawable.icon_try_listen);

        }

        @Override
        public void onInterrupt() {
            Log.d("AudioRecordActivity", "onInterrupt");
            mBinding.closeButton.setImageResource(R.drawable.icon_try_listen_pause);

        }

        @Override
        public void onPlaying(long curPosition) {
            Log.d("AudioRecordActivity", "onPlaying :" + curPosition);
            mBinding.closeButton.setImageResource(R.drawable.icon_try_listen_pause);

        }

        @Override
        public void onPrepared() {
            Log.d("AudioRecordActivity", "onPrepared");
            mBinding.closeButton.setImageResource(R.drawable.icon_try_listen_pause);

        }
    };

    @Override
    protected void init() {
        // The player is created with playListener so its callbacks can drive the playback icon.
        audioRecordManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioRecordManager.getAudioPlayer(null, playListener);
        bindClickListeners();
        // Starts in the idle layout, since recordState is 0 on creation.
        updateRecordUi(recordState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_record_save:
                // Without a recorded file the save tap is ignored. The progress dialog stays up
                // until an upload or profile-update outcome dismisses it or the activity finishes.
                if (audioFile != null) {
                    Log.i("result_url", "upload before:" + audioFile.getAbsolutePath());
                    getDialogManager().showProgressDialog(this, "请稍后...");
                    FileModel.get().uploadFile(audioFile.getAbsolutePath())
                            .compose(bindToLifecycle())
                            .subscribe(this::onUploadComplete);
                }
                break;
            case R.id.iv_retry_record:
                // Retrying returns to the idle layout and destroys the recorder so startRecording
                // fetches a new one on the next press.
                recordState = 0;
                updateRecordUi(recordState);

                if (audioRecorder != null) {
                    audioRecorder.destroyAudioRecorder();
                    audioRecorder = null;
                }
                break;
            case R.id.iv_try_listen:
                // Acts as a toggle: if nothing is playing the recorded file is played when it
                // still exists on disk, otherwise playback is stopped.
                if (!audioRecordManager.isPlaying()) {
                    if (audioFile != null && audioFile.exists()) {
                        LogUtils2.info("AudioRecordActivity", "play audioFilePath: " + audioFile.getPath());

                        audioPlayer.setDataSource(audioFile.getPath());
                        audioRecordManager.play();
                        mBinding.closeButton.setImageResource(R.drawable.icon_try_listen_pause);

                    }
                } else {
                    audioRecordManager.stopPlay();
                    mBinding.closeButton.setImageResource(R.drawable.icon_try_listen);

                }
                break;

        }
    }

    /**
     * Routes the upload outcome: any error goes to onUploadFail, otherwise the uploaded file's URL
     * goes to onUpload.
     */
    private void onUploadComplete(String result, Throwable error) throws Exception {
        if (error != null) {
            onUploadFail();
        } else {
            onUpload(result);
        }
    }

    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // While the user is in a room the press only offers to leave the room; recording does
            // not start, so the user must press again after leaving.
            case MotionEvent.ACTION_DOWN:
                if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                    getDialogManager().showOkCancelDialog("当前正在房间无法录音，是否关闭房间？", true, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOk() {
                            AvRoomModel.get().exitRoom(null);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the button stops recording; the outcome arrives through
                // recordCallback, which updates the state.
                audioRecordManager.stopRecord(false);
                break;
            default:
                // Other touch actions are not consumed, so only down and up return true.
                return false;
        }
        return true;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Resets the UI, dismisses the progress dialog and returns the URL and duration as AUDIO_FILE
     * and AUDIO_DURA with RESULT_OK.
     */
    private void finishWithResult() {
        recordState = 0;
        updateRecordUi(recordState);
        getDialogManager().dismissDialog();
        Intent intent = new Intent();
        intent.putExtra("AUDIO_FILE", audioUrl);
        intent.putExtra("AUDIO_DURA", audioDuration);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showUploadError(String msg) {
        toast(msg);
        getDialogManager().dismissDialog();
    }

    private void bindClickListeners() {
        mBinding.controlsLayout.setOnClickListener(this);
        mBinding.closeButton.setOnClickListener(this);
        mBinding.deleteButton.setOnClickListener(this);
        mBinding.saveButton.setOnClickListener(this);
        // The record button uses a touch listener rather than a click so that press and release
        // can start and stop recording.
        mBinding.pauseButton.setOnTouchListener((v, event) -> onRecordTouch(v, event));
        // Tapping micButton closes the screen without returning a result.
        mBinding.micButton.setOnClickListener(view -> onBackClick(view));
    }

    private void updateRecordUi(int state) {
        if (state == 0) {
            //初始状态
            mBinding.pauseButton.setImageResource(R.drawable.icon_record);
            mBinding.pauseButton.setVisibility(View.VISIBLE);
            mBinding.saveButton.setVisibility(View.GONE);
            mBinding.hintText.setVisibility(View.VISIBLE);
            mBinding.hintText.setText("长按录音");
            mBinding.recordTimer.setVisibility(View.INVISIBLE);
            mBinding.deleteButton.setVisibility(View.GONE);
            mBinding.closeButton.setVisibility(View.GONE);

        } else if (state == 1) {
            //录音点击
            mBinding.pauseButton.setImageResource(R.drawable.icon_recording);
            mBinding.pauseButton.setVisibility(View.VISIBLE);
            mBinding.saveButton.setVisibility(View.GONE);
            mBinding.hintText.setVisibility(View.VISIBLE);
            mBinding.hintText.setText("录制中");
            mBinding.recordTimer.setVisibility(View.VISIBLE);
            mBinding.deleteButton.setVisibility(View.GONE);
            mBinding.closeButton.setVisibility(View.GONE);

        } else if (state == 2) {
            mBinding.pauseButton.setVisibility(View.GONE);
            mBinding.saveButton.setVisibility(View.VISIBLE);
            mBinding.hintText.setVisibility(View.INVISIBLE);
            mBinding.deleteButton.setVisibility(View.VISIBLE);
            mBinding.recordTimer.setVisibility(View.INVISIBLE);
            // The timer is stopped only here, when the review layout is shown.
            mBinding.recordTimer.stop();
            mBinding.closeButton.setVisibility(View.VISIBLE);

        }
    }

    private void startRecording() {
        // Repeated presses during recording only show a toast; in state 2 the press does nothing
        // until a retry resets the state to 0.
        if (recordState == 1) {
            toast("已经在录音...");
        } else if (recordState == 0) {
            recordState = 1;
            updateRecordUi(recordState);
            startRecordTimer();

            // A fresh recorder is bound with recordCallback on each start, after the layout and
            // timer have switched to recording.
            audioRecorder = audioRecordManager.getAudioRecorder(this, recordCallback);
            audioRecordManager.startRecord();
        }
    }

    private void onUpload(String result) {
        audioUrl = result;
        Log.i("result_url", "upload success:" + audioUrl);
        // A new UserInfo with only the uid, voice URL and duration is sent as the update.
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(AuthModel.get().getCurrentUid());
        userInfo.setUserVoice(audioUrl);
        userInfo.setVoiceDura(audioDuration);
        UserModel.get().requestUpdateUserInfo(userInfo)
                .subscribe(new SingleObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        finishWithResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showUploadError(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the activity's disposables lets it be cleared
                        // with the activity.
                        mCompositeDisposable.add(d);
                    }
                });
    }

    private void onUploadFail() {
        toast("上传失败");
        getDialogManager().dismissDialog();
    }

    /**
     * 录音计时
     */
    long recordElapsed = -1;

    private void startRecordTimer() {
        mBinding.recordTimer.setVisibility(View.VISIBLE);
        // The format is cleared because the tick listener writes the displayed text itself.
        mBinding.recordTimer.setFormat("");
        recordElapsed = -1;
        mBinding.recordTimer.setOnChronometerTickListener(tickListener);
        // A base of 0 makes the first tick below read 0 from getBase().
        mBinding.recordTimer.setBase(0);
        mBinding.recordTimer.start();
    }

    Chronometer.OnChronometerTickListener tickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The first tick reads 0 from the base and shows 00:00; each later tick adds one, so
            // the tenth later tick shows 00:10 and the next one, at 11, stops the recorder instead
            // of updating the text.
            if (recordElapsed == -1) {
                recordElapsed = chronometer.getBase();
            } else {
                recordElapsed++;
            }
            if (recordElapsed > 10) {
                audioRecordManager.stopRecord(false);
            } else {
                // Pads single digits, so 7 shows as 00:07 and 10 as 00:10.
                chronometer.setText(recordElapsed < 10 ? "00:0" + recordElapsed : "00:" + recordElapsed);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Playback is stopped before the listener is detached and the manager is released.
        if (audioRecordManager.isPlaying()) {
            audioRecordManager.stopPlay();
        }

        if (playListener != null) {
            playListener = null;
        }
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }

        if (audioRecordManager != null) {
            audioRecordManager.release();
        }
        super.onDestroy();
    }
}
