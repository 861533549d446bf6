/*
 * Forwards custom chat room messages whose first header is CUSTOM_MSG_HEADER_TYPE_QUEUE or
 * CUSTOM_MSG_HEADER_TYPE_KICK_MIC to IMNetEaseManager's chat room event stream as RECEIVE_MSG
 * events. onSendRoomMessageSuccess also accepts messages that SaMsgUtil.isNeedAddToMsgView
 * approves, and adds them to a list that UiHandler drains one message every 150 ms. sendMessage
 * instead gives each message its own 150 ms Rx timer. get() returns one lazily created shared
 * instance.
 */
package com.pelmebex.core.kick;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.super_admin.util.SaMsgUtil;
import com.pelmebex.core.utils.net.RxHelper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KickModel extends BaseModel implements IKickModel {


    //待派发的消息，每隔150ms派发一条
    private List<ChatRoomMessage> magicQueue = new ArrayList<>();

    private static KickModel model;
    private KickModel() {

    }

    public static KickModel get() {
        if (model == null) {
            synchronized(KickModel.class) {
                if (model == null) {
                    model = new KickModel();
                }
            }
        }
        return model;
    }

    private UiHandler handler = new UiHandler(this);


    /**
     * Holds the model only weakly, so pending delayed messages do not keep it reachable; a cleared
     * reference makes handleMessage return at once.
     */
    private static class UiHandler extends Handler {

        WeakReference<KickModel> mReference;

        UiHandler(KickModel model) {
            mReference = new WeakReference<>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            KickModel model = mReference.get();
            if (model == null) {
                return;
            }
            super.handleMessage(msg);
            // One message per tick, so three messages queued together go out at about 150, 300 and
            // 450 ms.
            if (model.magicQueue.size() > 0) {
                ChatRoomMessage message = model.magicQueue.remove(0);
                if (message != null) {
                    model.parseChatRoomAttachment(message);
                }
            }

            // Schedules the next tick only while messages remain; once the list is empty the loop
            // stops until a new message is queued.
            if (model.magicQueue.size() > 0) {
                sendEmptyMessageDelayed(0, 150);
            }
        }

    }


    //通知UI层展示消息
    private void notifyMessageView(ChatRoomMessage message) {
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_MSG).setChatRoomMessage(message));
    }

    //派发消息
    private void parseChatRoomAttachment(ChatRoomMessage message) {
        IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(RoomEvent.RECEIVE_MSG).setChatRoomMessage(message));
    }

    @Override
    public void onSendRoomMessageSuccess(ChatRoomMessage message) {
        if(message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE || attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC
                    || SaMsgUtil.isNeedAddToMsgView(attachment)) {
                magicQueue.add(message);
                // A size of one means the list was empty and no tick is pending, so this starts
                // the drain; later additions ride on the tick already scheduled.
                if (magicQueue.size() == 1) {
                    handler.sendEmptyMessageDelayed(0, 150);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void sendMessage(ChatRoomMessage message) {
        if(message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            // Unlike onSendRoomMessageSuccess, only these two header types qualify here, and each
            // message gets its own independent timer, so several calls in a row are not spaced
            // apart.
            if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_QUEUE || attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_TYPE_KICK_MIC) {
                Single.timer(150, TimeUnit.MILLISECONDS)
                        .compose(RxHelper.handleSchedulers())
                        .subscribe(aLong -> {
                            notifyMessageView(message);
                        });
            }
        }
    }



}
