/*
 * Drives the chatter box flow for the chat session whose id is held in sessionId. topicBoxCanSend
 * asks the server whether a box may be sent. If the answer is yes, it fetches the topic list,
 * sends that list as a custom P2P message, and then reports the send; the static canGo flag blocks
 * new attempts until the report finishes. sendInitTips stores a local init message once per uid,
 * which a SharedPreferences flag records. reset clears the session and reopens the gate.
 */
package com.pelmebex.core.im.chatterbox;

import android.text.TextUtils;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.custom.bean.ChatterBoxAttachment;
import com.pelmebex.core.im.custom.bean.ChatterBoxInitAttachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.functions.BiConsumer;
import io.reactivex.Single;

import java.util.List;

public class ChatterBoxHelper {


    /**
     * Set from outside this class. It must hold a decimal number because it is parsed with
     * Long.valueOf, and reset() sets it to "" to disable topicBoxCanSend.
     */
    public static String sessionId;

    /**
     * Gate shared by the whole flow: it is cleared once a send starts and set again only when
     * topicBoxReport completes or reset() runs.
     */
    private static boolean canGo = true;


    public static void reset() {
        sessionId = "";
        canGo = true;
    }

    public static void topicBoxCanSend() {
        if (!TextUtils.isEmpty(sessionId)) {
            if (canGo) {
                // The Long.valueOf parse happens here, before the subscription, so it is not
                // covered by the try in onSuccess.
                ChatterBoxModel.get().topicBoxMsgCanSend(AuthModel.get().getCurrentUid(), Long.valueOf(sessionId))
                        .subscribe(new BeanObserver<CanSendInfo>() {
                            @Override
                            public void onSuccess(CanSendInfo canSendInfo) {
                                if (canSendInfo != null) {
                                    try {
                                        if (canSendInfo.isResult()) {
                                            // The item list is fetched asynchronously, so canGo
                                            // becomes false before the message is sent. If the
                                            // list comes back empty or the send fails, no report
                                            // runs and the gate stays closed until reset().
                                            getTopicBoxItemList();
                                            canGo = false;
                                        } else {
                                            ToastUtils.show(canSendInfo.getReason());
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.show("网络异常");
                                    }
                                }
                            }

                            @Override
                            public void onErrorMsg(String msg) {
                            }
                        });
            } else {
                ToastUtils.show("需要对方完成后,才能再次发起哦");
            }
        }
    }


    private static void getTopicBoxItemList() {
        ChatterBoxModel.get().topicBoxItemList().subscribe(new BeanObserver<List<TopicBoxItemInfo>>() {
            @Override
            public void onSuccess(List<TopicBoxItemInfo> topicBoxItemInfos) {
                // A null or empty topic list sends nothing.
                if (topicBoxItemInfos != null && topicBoxItemInfos.size() > 0) {
                    // 发
                    ChatterBoxHelper.sendChatterBoxMessage(sessionId, topicBoxItemInfos)
                            .subscribe(new BiConsumer<IMMessage, Throwable>() {
                                @Override
                                public void accept(IMMessage message, Throwable throwable) throws Exception {
                                    if (message != null) {
                                        topicBoxReport(AuthModel.get().getCurrentUid(), Long.valueOf(message.getSessionId()));
                                        MessageListPanelHelper.getInstance().notifyAddMessage(message);
                                    }
                                }
                            });

                }
            }

            @Override
            public void onErrorMsg(String msg) {
            }
        });
    }

    private static Single<IMMessage> sendChatterBoxMessage(String chatterBoxSessionId, List<TopicBoxItemInfo> itemList) {
        // The send needs a cached login user and fails early without one.
        if (UserModel.get().getCacheLoginUserInfo() == null) {
            return Single.error(new Throwable("current cached user is null"));
        }
        ChatterBoxAttachment chatterBoxAttachment = new ChatterBoxAttachment();
        chatterBoxAttachment.listArray = itemList;
        CustomMessageConfig config = new CustomMessageConfig();
        // Push notification is turned off for this message, and the body text passed below is
        // empty; the content rides in the attachment.
        config.enablePush = false;
        IMMessage message = MessageBuilder.createCustomMessage(chatterBoxSessionId, SessionTypeEnum.P2P, "", chatterBoxAttachment, config);
        return IMNetEaseManager.get().sendMessageSingle(message);
    }

    public static void sendInitTips(String uId) {
        if (TextUtils.isEmpty(uId)) {
            return;
        }
        // The flag key is the uid followed by "chatter_init", so each peer gets the init message
        // at most once per stored preferences.
        Boolean flag = (Boolean) SharedPreferenceUtils.get(uId + "chatter_init", false);
        if (!flag) {
            ChatterBoxInitAttachment attachment = new ChatterBoxInitAttachment();
            String to = String.valueOf(uId);
            SessionTypeEnum sessionTypeEnum = SessionTypeEnum.P2P;
            IMMessage msg = MessageBuilder.createCustomMessage(to, sessionTypeEnum, attachment);
            // The message is marked as sent by the current user with success status and only saved
            // locally, so nothing goes over the network.
            msg.setFromAccount(String.valueOf(AuthModel.get().getCurrentUid()));
            msg.setStatus(MsgStatusEnum.success);
            IMNetEaseManager.get().saveMessageToLocal(msg, true);
            SharedPreferenceUtils.put(uId + "chatter_init", true);
        }
    }

    private static void topicBoxReport(long from, long to) {
        // Success and failure both reopen the gate, so a failed report still allows a new attempt.
        ChatterBoxModel.get().topicBoxMsgReport(from, to, ChatterBoxModel.FLAG_TYPE_CHATTER_BOX)
                .subscribe(new BeanObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        canGo = true;
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        canGo = true;
                    }
                });

    }

}
