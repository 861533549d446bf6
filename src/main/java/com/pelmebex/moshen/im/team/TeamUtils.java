/*
 * Helpers for NIM teams. One loads a team by id as a lifecycle-bound Rx Single; the other writes a
 * hall message extension into a stored message's local extension.
 */
package com.pelmebex.moshen.im.team;

import android.text.TextUtils;

import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.module_hall.im.HallImMsgInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Single;

public class TeamUtils {

    public static <E> Single<Team> getTeamAsync(LifecycleProvider<E> lifecycleProvider, String tid) {
        // An empty or null id fails at once, without touching the team provider.
        if (TextUtils.isEmpty(tid)) {
            return Single.error(new Throwable("群ID为空"));
        }
        return Single.<Team>create((emitter) -> {
            // A cached team is emitted directly. Only on a cache miss does the fetch run, and its
            // callback completes the Single with the fetched team or an error.
            Team team = NimUIKit.getTeamProvider().getTeamById(tid);
            if (team != null) {
                emitter.onSuccess(team);
            } else {
                NimUIKit.getTeamProvider().fetchTeamById(tid, (s, team1, i) -> {
                    if (s && team1 != null) {
                        emitter.onSuccess(team1);
                    } else {
                        emitter.onError(new Throwable("获取群信息失败"));
                    }
                });
            }
        }).compose(lifecycleProvider.bindToLifecycle());
    }

    public static void updateMessageExtension(String msgUUId, HallImMsgInfo extension) {
        IMMessage imMessage = IMNetEaseManager.get().queryMessageByUuid(msgUUId);
        // An unknown uuid is skipped without error. Otherwise the converted map becomes the
        // message's local extension, and the message is written back through MsgService.
        if (imMessage != null) {
            imMessage.setLocalExtension(HallImMsgInfo.convertToMap(extension));
            NIMClient.getService(MsgService.class).updateIMMessage(imMessage);
        }
    }
}
