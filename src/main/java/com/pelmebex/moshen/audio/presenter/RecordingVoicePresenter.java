/*
 * Drives a record, review and upload flow for a voice card through a state field that is 0 when
 * idle, 1 while recording and 2 once a recording is kept. onRecordClick steps through it: start a
 * recorder from AudioPlayAndRecordManager, stop it, then upload the file and save the voice with
 * its rounded duration. Recorder callbacks pick the next state, send recordings under 5 seconds
 * back to 0, and start or stop a Handler that samples loudness every 500 ms. In state 2,
 * onPlayClick previews the file through the AudioPlayer2 singleton, and the lifecycle methods stop
 * recording and playback.
 */
package com.pelmebex.moshen.audio.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelmebex.core.audio.AudioModel;
import com.pelmebex.core.audio.AudioPlayAndRecordManager;
import com.pelmebex.core.audio.bean.SaveVoiceSuccessResultInfo;
import com.pelmebex.core.audio.bean.VoiceCardInfo;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.audio.player.AudioListenerUtil;
import com.pelmebex.moshen.audio.player.AudioPlayer2;
import com.pelmebex.moshen.audio.player.PlayerCallback;
import com.pelmebex.moshen.audio.view.VoiceCardView;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

import java.io.File;
import java.util.List;

public class RecordingVoicePresenter extends BaseMvpPresenter<VoiceCardView> {

    /**
     * onRecordClick and onPlayClick branch on this value, and each change is pushed to the view
     * through onCardSwiped.
     */
    private int state = 0;
    /**
     * Recording length in whole seconds, rounded from milliseconds in onRecordSuccess; it is sent
     * with the saved voice and put in the result intent.
     */
    private int durationSeconds;
    /**
     * Set on every successful recording, even one rejected as too short; only uploadRecording and
     * onPlayClick read it, and both only act in state 2.
     */
    private File recordedFile;
    /**
     * Remote URL returned by the upload; saveVoice sends it and puts it in the result intent.
     */
    private String uploadedUrl;
    /**
     * Non-null from startRecording until resetRecording destroys it; onBackPressed and onPause use
     * it to tell whether recording is active.
     */
    private AudioRecorder audioRecorder;
    private AudioPlayAndRecordManager playAndRecordManager;

    /**
     * Samples loudness while code 1 messages are pending. onRecordStart starts them, and each
     * finishing recorder callback removes them.
     */
    private Handler volumeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // The amplitude is divided by 100 and converted to decibels only above 1. For
                // example, amplitude 1000 gives r = 10 and 20 dB, while amplitude 80 gives r = 0.8
                // and stays at 0.
                double r = (double) audioRecorder.getCurrentRecordMaxAmplitude() / 100.0D;
                double db = 0.0D;
                if (r > 1.0D) {
                    db = 20.0D * Math.log10(r);
                }

                Log.d("RecordingVoiceActivity", "volume--->分贝 = " + db);
                if (getMvpView() != null) {
                    getMvpView().setCardVolume(db);
                }
                // Reposts itself every 500 ms until removeMessages(1) is called.
                volumeHandler.sendEmptyMessageDelayed(1, 500);
            }
            return false;
        }
    });

    /**
     * While a room is open, the view is asked to show the exit dialog and recording does not
     * start, so state stays 0.
     */
    private void checkRoomAndRecord() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (getMvpView() != null) {
                getMvpView().showExitRoomDialog();
            }
        } else {
            startRecording();
        }
    }

    /**
     * Does nothing until a recording has succeeded. A failed upload keeps state 2, so tapping
     * again retries the upload.
     */
    private void uploadRecording() {
        if (recordedFile == null) {
            return;
        }

        Log.i("result_url", "upload before:" + recordedFile.getAbsolutePath());
        if (getMvpView() != null) {
            getMvpView().hideCardLoading();
        }

        FileModel.get().uploadFile(recordedFile.getAbsolutePath())
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        uploadedUrl = s;
                        Log.i("result_url", "upload success:" + uploadedUrl);
                        saveVoice();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("上传失败");
                        if (getMvpView() != null) {
                            getMvpView().showCardLoading();
                        }
                    }
                });
    }

    private void showTooShort() {
        ToastUtils.show("录音时间少于5秒");
        resetRecording();
    }

    /**
     * The target user id and card id are read from the view at the moment of saving.
     */
    private void saveVoice() {
        if (getMvpView() == null) {
            return;
        }

        Long targetUserId = getMvpView().getTargetUserId();
        Long cardId = getMvpView().getCurrentCardId();

        AudioModel.get()
                .saveVoice(AuthModel.get().getCurrentUid(), uploadedUrl, durationSeconds, cardId, targetUserId, 0)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<SaveVoiceSuccessResultInfo>() {
                    @Override
                    public void accept(SaveVoiceSuccessResultInfo saveVoiceSuccessResultInfo, String s) {
                        super.accept(saveVoiceSuccessResultInfo, s);
                        if (getMvpView() == null) {
                            return;
                        }

                        // A null message is the success case: state resets to 0, and the view gets
                        // an intent carrying the URL under AUDIO_FILE and the seconds under
                        // AUDIO_DURA. Any other message is shown as a toast, and state stays 2.
                        if (s == null) {
                            StatisticManager.Instance().onEvent("my_sound_record_save", "我的声音-保存录音");
                            resetRecording();
                            getMvpView().showCardLoading();
                            ToastUtils.show("你的声音已放入瓶子啦");

                            Intent intent = new Intent();
                            intent.putExtra("AUDIO_FILE", uploadedUrl);
                            intent.putExtra("AUDIO_DURA", durationSeconds);
                            getMvpView().openCardIntent(intent);
                        } else {
                            ToastUtils.show(s);
                            getMvpView().showCardLoading();
                        }
                    }
                });
    }

    /**
     * Returns to state 0 and destroys the recorder; nulling it makes the isRecording checks in
     * onBackPressed and onPause skip stopRecording.
     */
    private void resetRecording() {
        state = 0;
        if (getMvpView() != null) {
            getMvpView().onCardSwiped(state);
        }

        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
    }

    private void markRecorded() {
        state = 2;
        if (getMvpView() != null) {
            getMvpView().onCardSwiped(state);
        }
    }

    /**
     * State 1 is set and shown before the recorder exists. mMvpView is cast to Context, so the
     * view must be a Context, and initManager must already have set playAndRecordManager.
     */
    private void startRecording() {
        state = 1;
        if (getMvpView() != null) {
            getMvpView().onCardSwiped(state);
            getMvpView().showMatchResult();
        }

        audioRecorder = playAndRecordManager
                .getAudioRecorder((Context) this.mMvpView, new IAudioRecordCallback() {
                    @Override
                    public void onRecordCancel() {
                        Log.d("RecordingVoiceActivity", "onRecordCancel");
                        resetRecording();
                        volumeHandler.removeMessages(1);
                        if (getMvpView() != null) {
                            getMvpView().onMatchStarted();
                        }
                    }

                    @Override
                    public void onRecordFail() {
                        Log.d("RecordingVoiceActivity", "onRecordFail");
                        // A failed recording is handled like a too short one: the toast is shown
                        // and state resets to 0.
                        showTooShort();
                        volumeHandler.removeMessages(1);
                        if (getMvpView() != null) {
                            getMvpView().onMatchStarted();
                        }
                    }

                    @Override
                    public void onRecordReachedMaxTime(int i) {
                        Log.d("RecordingVoiceActivity", "onRecordReachedMaxTime");
                        ToastUtils.show("录音时间过长");
                        volumeHandler.removeMessages(1);
                        if (getMvpView() != null) {
                            getMvpView().onMatchStarted();
                        }
                    }

                    @Override
                    public void onRecordReady() {
                        Log.d("RecordingVoiceActivity", "onRecordReady");
                    }

                    @Override
                    public void onRecordStart(File file, RecordType recordType) {
                        Log.d("RecordingVoiceActivity", "onRecordStart : " + file.getPath() + "type: " + recordType.name());
                        // Loudness sampling begins only once the recorder reports that it has
                        // started.
                        volumeHandler.sendEmptyMessage(1);
                        if (getMvpView() != null) {
                            getMvpView().showEmptyCards();
                        }
                    }

                    @Override
                    public void onRecordSuccess(File file, long dura, RecordType recordType) {
                        // Duration arrives in milliseconds and is rounded to seconds: 4600 ms
                        // becomes 5 and is accepted, while 4400 ms becomes 4 and triggers
                        // showTooShort, which resets to state 0.
                        double duration = dura / 1000.0D;
                        durationSeconds = (int) Math.round(duration);
                        recordedFile = file;

                        Log.d("RecordingVoiceActivity", "onRecordSuccess : " + file.getPath() +
                                "   dura:" + duration +
                                "   length:" + durationSeconds +
                                "   type:" + recordType.name());

                        if (durationSeconds < 5) {
                            showTooShort();
                        } else {
                            markRecorded();
                        }
                        volumeHandler.removeMessages(1);
                        if (getMvpView() != null) {
                            getMvpView().onMatchStarted();
                        }
                    }
                });

        playAndRecordManager.startRecord();
    }

    /**
     * The recorded file arrives later through the recorder callbacks, which set the next state.
     */
    public void stopRecording() {
        playAndRecordManager.stopRecord(false);
        if (getMvpView() != null) {
            getMvpView().refreshCards();
        }
    }

    /**
     * Each tap advances the flow by one step; values other than 0, 1 and 2 are ignored.
     */
    public void onRecordClick() {
        switch (state) {
            case 0:
                checkRoomAndRecord();
                break;
            case 1:
                stopRecording();
                break;
            case 2:
                uploadRecording();
                break;
            default:
                break;
        }
    }

    /**
     * Branch order matters: a paused player is not playing, so resume is checked before a new
     * start, and a tap during preparation cancels it through release. The card is marked playing
     * right after play is requested, before onPrepared confirms it.
     */
    public void onPlayClick() {
        if (state != 2) {
            return;
        }

        if (AudioPlayer2.getInstance().isPlaying()) {
            AudioPlayer2.getInstance().pause();
            if (getMvpView() != null) {
                getMvpView().setCardPlaying(false);
            }
        } else if (AudioPlayer2.getInstance().isPaused()) {
            AudioPlayer2.getInstance().resume();
            if (getMvpView() != null) {
                getMvpView().setCardPlaying(true);
            }
        } else if (AudioPlayer2.getInstance().isPreparing()) {
            AudioPlayer2.getInstance().release();
            if (getMvpView() != null) {
                getMvpView().setCardPlaying(false);
            }
        } else if (recordedFile != null && recordedFile.exists()) {
            LogUtils2.log("RecordingVoiceActivity", "play audioFilePath: " + recordedFile.getPath());
            // play first releases any earlier playback held by the singleton, together with its
            // listener.
            AudioPlayer2.getInstance().play(recordedFile.getPath(), new PlayerCallback() {
                @Override
                public void onStart() {
                    AudioListenerUtil.releaseListener(this);
                }

                @Override
                public void onPrepared() {
                    if (getMvpView() != null) {
                        getMvpView().setCardPlaying(true);
                    }
                }

                @Override
                public void onCompletion() {
                    if (getMvpView() != null) {
                        getMvpView().setCardPlaying(false);
                    }
                }

                @Override
                public void onPlaying(long position) {
                    LogUtils2.log("RecordingVoiceActivity", "duration = " + position);
                    if (getMvpView() != null) {
                        // The position arrives in milliseconds and is truncated to whole seconds;
                        // for example, 2750 ms shows as 2.
                        getMvpView().onCardChanged((int) (position / 1000));
                    }
                }

                @Override
                public void onError(String msg) {
                    if (getMvpView() != null) {
                        getMvpView().setCardPlaying(false);
                    }
                }
            });

            if (getMvpView() != null) {
                getMvpView().setCardPlaying(true);
            }
        }
    }

    /**
     * Requests cards for the current user with the arguments null and 10. The view is updated only
     * when the message is null and the list is non-empty.
     */
    public void loadVoiceCards() {
        AudioModel.get()
                .getVoiceCardInfoList(AuthModel.get().getCurrentUid(), null, 10)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<List<VoiceCardInfo>>() {
                    @Override
                    public void accept(List<VoiceCardInfo> voiceCardInfos, String s) {
                        super.accept(voiceCardInfos, s);
                        if (getMvpView() == null) {
                            return;
                        }

                        if (s == null) {
                            if (CollectionUtils.isEmpty(voiceCardInfos)) {
                                return;
                            }
                            getMvpView().showVoiceCards(voiceCardInfos);
                        }
                    }
                });
    }

    /**
     * Must run before startRecording or stopRecording, which use playAndRecordManager without a
     * null check.
     */
    public void initManager() {
        playAndRecordManager = AudioPlayAndRecordManager.getInstance();
    }

    /**
     * While recording, back only stops the recorder and returns. Otherwise playback is released,
     * and then state 2 dismisses the card guide while any other state calls openCardIntent with
     * null.
     */
    public void onBackPressed() {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            stopRecording();
            return;
        }

        if (AudioPlayer2.getInstance().isPlaying()) {
            AudioPlayer2.getInstance().release();
            if (getMvpView() != null) {
                getMvpView().setCardPlaying(false);
            }
        }

        if (state == 2) {
            if (getMvpView() != null) {
                getMvpView().dismissCardGuide();
            }
        } else {
            if (getMvpView() != null) {
                getMvpView().openCardIntent(null);
            }
        }
    }

    /**
     * Stops recording and always tears down the player singleton, so playback does not continue
     * while the screen is paused.
     */
    public void onPause() {
        if (audioRecorder != null && audioRecorder.isRecording()) {
            stopRecording();
        }

        AudioPlayer2.getInstance().destroy();
        if (getMvpView() != null) {
            getMvpView().setCardPlaying(false);
        }
    }

    /**
     * Discards a finished recording by releasing playback and returning state to 0; in other
     * states nothing happens.
     */
    public void cancelPlayback() {
        if (state == 2) {
            AudioPlayer2.getInstance().release();
            resetRecording();
        }
    }

    /**
     * Releases the shared record manager only if initManager ran, then stops the player singleton.
     */
    public void onDestroy() {
        if (playAndRecordManager != null) {
            playAndRecordManager.release();
        }

        AudioPlayer2.getInstance().stop();
        if (getMvpView() != null) {
            getMvpView().setCardPlaying(false);
        }
    }

}
