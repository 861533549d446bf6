/*
 * Runs the messages that TRtcEngineEventHandler queues from engine callbacks, reading and writing
 * state on the TRtcEngineManager singleton. A join message marks the engine as in a room and, when
 * recording was requested, starts writing audio to a timestamped file. A volume message rebuilds
 * the list of mic positions that are speaking. It applies role and mute rules to users who are off
 * mic, then publishes that list as a SPEAK_STATE_CHANGE event for the mic animations.
 */
package com.pelmebex.core.manager.trtc;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AudioEngineManager;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.BaseEngine;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import io.agora.rtc.IRtcEngineEventHandler;

import java.io.File;

public class TRtcEngineHandler extends Handler {
    public static int onAudioVolumeIndication = 1;
    public static int onUserMuteAudio = 2;
    /**
     * Has no initializer, so its value is 0.
     */
    public static int notifyJoinAvRoom;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TRtcEngineManager engine = TRtcEngineManager.get();
        if (engine == null) {
            return;
        }

        if (msg.what == notifyJoinAvRoom) {
            // inRoom is set before the recording check, so it holds even when no recording is
            // made.
            engine.inRoom = true;
            if (engine.needRecord) {
                // Recording needs a live engine; if the engine has already been cleared, the step
                // is skipped.
                if (engine.mRtcEngine != null) {
                    // Set audio recording path.
                    String path = Environment.getExternalStorageDirectory() + File.separator
                            + BasicConfig.INSTANCE.getAppContext()
                            .getPackageName() + "/audio/" + System.currentTimeMillis() + ".aac";
                    // Start background audio recording.
                    engine.mRtcEngine.startAudioRecording(path, 0);
                }
            }
        } else if (msg.what == onAudioVolumeIndication) {
            //声网要调用enableAudioVolumeIndication这个方法，开启之后每隔设置的interval 毫秒数就会回调一次
            IRtcEngineEventHandler.AudioVolumeInfo[] infos = (IRtcEngineEventHandler.AudioVolumeInfo[]) msg.obj;

            //如果自己不在房间的话，不做处理
            if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                // This returns before the list is cleared, so while the user is outside a room the
                // previous positions stay and no event is sent.
                return;
            }

            //清空麦位置列表
            if (engine.speakQueueMembersPosition.size() > 0) {
                engine.speakQueueMembersPosition.clear();
            }

            // A null or empty report stops here after the list was cleared, so no
            // SPEAK_STATE_CHANGE event is posted for it.
            if (infos == null || infos.length == 0) {
                return;
            }

            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : infos) {
                long uid = speaker.uid;
                // A uid of 0 stands for the local user and is replaced with the uid saved at join.
                if (uid == 0) {
                    uid = engine.uid;
                }

               // getMicPosition returns Integer.MIN_VALUE when the user holds no mic.
               int position = AvRoomDataManager.get().getMicPosition(uid);

                //房主不在麦上时，位置记为-1
                if (uid == AvRoomDataManager.get().mCurrentRoomInfo.getUid()) {
                    // In a light-chat room, an owner who is off mic is given POSITION_BOSS_MIC.
                    // The owner therefore still counts as speaking and is neither demoted nor
                    // muted below.
                    if (AvRoomDataManager.get().mCurrentRoomInfo.getType() == RoomInfo.ROOMTYPE_LIGHT_CHAT
                            && position == Integer.MIN_VALUE) {
                        position = AvRoomDataManager.POSITION_BOSS_MIC;
                    }
                }

                // The local user off mic is switched to audience. Another user off mic is muted,
                // except in a single room with another-PK mode open, where off-mic voices stay
                // audible.
                if (position == Integer.MIN_VALUE && uid == AuthModel.get().getCurrentUid()) {
                    //自己不在麦上，设置为听众
                    AudioEngineManager.get().setRole(BaseEngine.ROLE_AUDIENCE);
                } else if (position == Integer.MIN_VALUE && uid != AuthModel.get().getCurrentUid()
                        && !(AvRoomDataManager.get().isSingleRoom() && AvRoomDataManager.get().isOpenAnotherPKMode())) {
                    //不在麦上,并且不是自己的话，设置mute
                    AudioEngineManager.get().setRemoteMute(uid, true);
                }

                if (position != Integer.MIN_VALUE) {
                    engine.speakQueueMembersPosition.add(position);
                }
            }

            //刷新麦位置的语音动画
            IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.SPEAK_STATE_CHANGE)
                    .setMicPositionList(engine.speakQueueMembersPosition));
        }


    }
}
