/*
 * Runs on the looper of RtcEngineManager's handler and applies engine callbacks queued by
 * EngineEventHandler to shared RtcEngineManager state. A join notice marks the manager as in room
 * and, when needRecord is set, starts recording to an .aac file named by the current time under
 * the app's audio folder on external storage. A volume report rebuilds speakQueueMembersPosition
 * from the mic positions of current speakers. It drops the local user to audience, or mutes a
 * remote user, when that speaker holds no mic, then publishes the list as a SPEAK_STATE_CHANGE
 * event.
 */
package com.pelmebex.core.manager.agora;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AudioEngineManager;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;

import java.io.File;

public class RtcEngineHandler extends Handler {

    public static int onAudioVolumeIndication = 1;
    /**
     * Has no initializer, so it holds 0 and stays distinct from codes 1 and 2.
     */
    public static int  notifyJoinAvRoom;
    public static int onUserMuteAudio = 2;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final RtcEngineManager instance = RtcEngineManager.get();
        if (instance == null) {
            return;
        }

        if (msg.what == notifyJoinAvRoom) {
            instance.inRoom = true;
            if (instance.needRecord) {
                if (instance.mRtcEngine != null){
                    instance.mRtcEngine.startAudioRecording(Environment.getExternalStorageDirectory()
                            + File.separator
                            + BasicConfig.INSTANCE.getAppContext().getPackageName()
                            + "/audio/" + System.currentTimeMillis() + ".aac", 0);
                }
            }
        } else if (msg.what == onAudioVolumeIndication) {
            IRtcEngineEventHandler.AudioVolumeInfo[] obj = (IRtcEngineEventHandler.AudioVolumeInfo[]) msg.obj;
            if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                return;
            }
            // Cleared before the null or empty check, so a report with no speakers empties the
            // shared list yet returns without publishing an event.
            if (instance.speakQueueMembersPosition.size() > 0) {
                instance.speakQueueMembersPosition.clear();
            }
            if (obj == null || obj.length == 0) {
                return;
            }
            for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : obj) {
                long uid = audioVolumeInfo.uid;
                // Agora reports the local user as uid 0, so it is replaced by the uid saved in
                // onJoinChannelSuccess.
                if (uid == 0) {
                    uid = instance.uid;
                }
                //根据用户的id获取他在麦上的位置
                int micPosition = AvRoomDataManager.get().getMicPosition(uid);
                // In a ROOMTYPE_LIGHT_CHAT room the owner without a regular seat counts as
                // POSITION_BOSS_MIC, so the owner is neither demoted nor muted.
                if (uid == AvRoomDataManager.get().mCurrentRoomInfo.getUid()
                        && AvRoomDataManager.get().mCurrentRoomInfo.getType() == RoomInfo.ROOMTYPE_LIGHT_CHAT
                        && micPosition == Integer.MIN_VALUE) {
                    micPosition = AvRoomDataManager.POSITION_BOSS_MIC;
                }
                //麦位没人，并且此uid是自己
                if (micPosition == Integer.MIN_VALUE && uid == AuthModel.get().getCurrentUid()) {
                    AudioEngineManager.get().setRole(Constants.CLIENT_ROLE_AUDIENCE);
                    //麦位没人，并且此uid是别人
                } else if (micPosition == Integer.MIN_VALUE && uid != AuthModel.get().getCurrentUid()) {
                    AudioEngineManager.get().setRemoteMute(uid, true);
                }
                //麦上有人
                if (micPosition != Integer.MIN_VALUE) {
                    instance.speakQueueMembersPosition.add(micPosition);
                }
            }
            // Published on every non-empty report, so an empty list means no seated user is
            // speaking.
            IMNetEaseManager.get().getChatRoomEventObservable()
                    .onNext(new RoomEvent()
                            .setEvent(RoomEvent.SPEAK_STATE_CHANGE)
                            .setMicPositionList(instance.speakQueueMembersPosition));
        }
    }
}
