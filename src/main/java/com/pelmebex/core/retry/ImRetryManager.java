/*
 * Sends a room gift chat message with retries and reports the outcome to the NIM log and
 * StatisticManager. sendRoomGiftMsg wraps the message in a RetryChatRoomMessage whose count starts
 * at 0. It passes that wrapper, MAX_RETRY_COUNT and RETRY_DISTANCE_TIME to
 * IMNetEaseManager.sendChatRoomMessageWithRetry. The outcome is then handled by a
 * ReconnectListener for failures, then doOnSuccess and doOnError on the returned Single.
 */
package com.pelmebex.core.retry;

import android.util.Log;

import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.statistic.StatisticManager;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.Single;

public class ImRetryManager {
    private static final String LOG_TAG = "MessageRetry";//写入到nim的日志Tag，便于检索查找问题。
    public static final int MAX_RETRY_COUNT = 3;//限制重发次数
    public static final long RETRY_DISTANCE_TIME = 30_000L;//重发间隔

    public static void log(String msg) {
        AbsNimLog.e(LOG_TAG, msg);
    }

    /**
     * Writes only to Android logcat, so nothing from here reaches the NIM log that log writes to.
     */
    public static void logIde(String msg) {
        Log.e(LOG_TAG, msg);
    }

    public static Single<RetryChatRoomMessage> sendRoomGiftMsg(ChatRoomMessage message) {
        RetryChatRoomMessage retryChatRoomMessage = new RetryChatRoomMessage();
        retryChatRoomMessage.setMessage(message);
        retryChatRoomMessage.setRetryCount(0);
        return IMNetEaseManager.get()
                .sendChatRoomMessageWithRetry(retryChatRoomMessage, MAX_RETRY_COUNT, RETRY_DISTANCE_TIME,
                        new ReconnectListener() {
                            @Override
                            public void onFailed(int retryCount, String errorDesc) {
                                log("failed count:" + retryCount + ", error:" + errorDesc);
                                // Only two failure counts raise statistics events: 1 for the first
                                // failure, and MAX_RETRY_COUNT + 1 (4 with the limit of 3). Counts
                                // 2 and 3 are only logged.
                                if (retryCount == 1) {
                                    String failDesc = "房间礼物消息发送失败, error:" + errorDesc;
                                    log(failDesc);
                                    StatisticManager.Instance().onEvent("room_gift_failed", failDesc);
                                } else if (retryCount == MAX_RETRY_COUNT + 1) {
                                    String failDesc = "房间礼物消息重发失败, error:" + errorDesc;
                                    log(failDesc);
                                    StatisticManager.Instance().onEvent("room_gift_retry_failed", failDesc);
                                }
                            }
                        })
                .doOnSuccess(it -> {
                    log("success and connect count:" + it.getRetryCount());
                    // A count of 1 is a first-try success and is not reported; a count of 3 is
                    // reported as 2 reconnects.
                    if (it.getRetryCount() > 1) {
                        String failDesc = "房间礼物消息重发成功-区分重连次数:" + (it.getRetryCount() - 1);
                        log(failDesc);
                        StatisticManager.Instance().onEvent("room_gift_retry_succeed", failDesc);
                    }
                }).doOnError(e -> {
                    // Errors are only logged here; failure statistics come from onFailed.
                    log("final result:" + e.getMessage());
                });
    }
}
