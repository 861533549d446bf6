/*
 * Builds the entries of a user card menu and the click actions behind them, for a voice room, a
 * public chat hall, or a basic card. Each build method returns null for a non-positive uid or for
 * the logged-in user's own uid. Otherwise it returns a list of common entries followed by
 * role-dependent ones. In a room, the roles of the viewer and the target, read from
 * AvRoomDataManager and SuperAdminUtil, decide whether kick, set-manager, remove-manager and
 * blacklist entries are added. Kick and blacklist entries first show a confirm dialog, and
 * confirming starts an Rx chain that calls the IM layer, posts a room message and takes the target
 * off the mic.
 */
package com.pelmebex.moshen.usercard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.kick.KickModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.model.SuperAdminModel;
import com.pelmebex.core.super_admin.util.SAdminOptUtil;
import com.pelmebex.core.super_admin.util.SaAttachmentFactory;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.DialogMenuItem;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.publichall.dialog.MuteDialog;
import com.pelmebex.moshen.room_chat.activity.RoomMsgActivity;
import com.pelmebex.moshen.ui.im.avtivity.BlackListRepository;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.widget.ButtonItem;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.pelmebex.moshen.vip.VipUtils;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UserCardMenus {

    /**
     * Picks the blacklist path by role. A viewer who is neither a global super admin nor the
     * room's super admin goes through the IM SDK. Otherwise the server markBlack call is used, and
     * a separate ADD_BLACK_LIST room operation is fired alongside it.
     */
    private static void markBlackList(String account, String roomId, String nick) {
        Single<String> single;
        if (!SuperAdminUtil.isSuperAdmin() && !AvRoomDataManager.get().isSuperAdmin()) {
            single = IMNetEaseManager.get().markBlackListBySdk(roomId, account, true);
        } else {
            single = AvRoomModel.get().markBlack(AccountUtil.getUid(account));
            new SuperAdminModel().roomOperate(SuperAdminModel.ADD_BLACK_LIST, AccountUtil.getUid(account)).subscribe();
        }
        // The second step produces the room message. A global super admin sends a message built by
        // SaAttachmentFactory with type 1, and everyone else uses the SDK blacklist overload that
        // also takes the nick.
        single.flatMap((Function<String, SingleSource<ChatRoomMessage>>) result -> {
            if (SuperAdminUtil.isSuperAdmin()) {
                ChatRoomMessage message = SaAttachmentFactory.createBlackOrKickOutChatRoomMsg(account, nick, 1);
                return IMNetEaseManager.get().sendChatRoomMessage(message, false);
            }
            return IMNetEaseManager.get().markBlackListBySdk(roomId, account, true, nick);
        }).doOnSuccess(message -> KickModel.get().onSendRoomMessageSuccess(message)).flatMap(message -> {
            int micPosition = AvRoomDataManager.get().getMicPosition(account);
            return IMNetEaseManager.get().downMicroPhoneBySdk(micPosition);
        }).subscribe();
    }

    /**
     * Adds the account to the personal blacklist, not the room one, after a confirm dialog. The
     * toast depends only on whether the repository reported an error.
     */
    public static ButtonItem createBlacklistItem(ConfirmDialog confirmDialog, String account) {
        return new ButtonItem("拉黑", () ->
                confirmDialog.showConfirm("加入黑名单,你将不再收到对方的信息", true, new ConfirmDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        BlackListRepository.getInstance().addToBlackList(account)
                                .subscribe((BiConsumer<Boolean, Throwable>) (aBoolean, throwable) -> {
                            ToastUtils.showToastMessage(throwable == null ? "已经成功将对方加入黑名单" : "加入黑名单失败");
                                });
                    }
                }));
    }


    /**
     * Has a null click action; only the arrow flag marks it.
     */
    public static DialogMenuItem createAtItem() {
        DialogMenuItem dialogMenuItem = new DialogMenuItem("@Ta", R.drawable.icon_dialog_ait, null);
        dialogMenuItem.showArrow = true;
        return dialogMenuItem;
    }

    /**
     * Has a null click action and is explicitly enabled.
     */
    public static DialogMenuItem createFollowItem() {
        DialogMenuItem dialogMenuItem = new DialogMenuItem("关注Ta", R.drawable.icon_dialog_attent, null);
        dialogMenuItem.enabled = true;
        return dialogMenuItem;
    }

    /**
     * hasMethod is passed both as the gift dialog's isGift flag and as the private chat isInRoom
     * flag. The self check runs after the member lookups, so for one's own uid the result is null
     * either way.
     */
    public static List<DialogMenuItem> buildMenuItems(Context context, UserInfo userInfo, long uid, boolean hasGift, boolean isOnMic, boolean hasMethod, GiftDialog.SendGiftListener sendGiftListener) {
        String account = String.valueOf(uid);
        if (uid <= 0) {
            return null;
        }
        RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(account);
        String myAccount = String.valueOf(AuthModel.get().getCurrentUid());
        ChatRoomMember chatRoomMember = null;
        ChatRoomMember tempChatRoomMember = null;
        // A target in the mic queue is represented by a fresh member holding only account, nick
        // and avatar copied from the queue entry. Otherwise the room member cache is used, and it
        // may return null.
        if (queueInfo != null && queueInfo.mChatRoomMember != null) {
            tempChatRoomMember = new ChatRoomMember();
            tempChatRoomMember.setAccount(queueInfo.mChatRoomMember.getAccount());
            tempChatRoomMember.setNick(queueInfo.mChatRoomMember.getNick());
            tempChatRoomMember.setAvatar(queueInfo.mChatRoomMember.getAvatar());
        }

        if (tempChatRoomMember == null) {
            chatRoomMember = AvRoomDataManager.get().getChatRoomMember(account);
        } else {
            chatRoomMember = tempChatRoomMember;
        }

        if (Objects.equals(myAccount, account)) {
            return null;
        }

        List<DialogMenuItem> result = new ArrayList<>();

        boolean targetIsManager = AvRoomDataManager.get().isRoomAdmin(account);
        boolean targetIsOwner = AvRoomDataManager.get().isRoomOwner(account);
        boolean targetIsSuperAdmin = AvRoomDataManager.get().isSuperAdmin(account);

        // 按双方身份决定可用的管理操作
        boolean canTransfer = false;
        boolean canKick = false;
        boolean canJoinBlackList = false;
        // A room owner or room super admin gets management entries only for an on-mic target who
        // is not a super admin. Set-manager is offered only when the target is not already a
        // manager. In every other case targetIsManager is cleared, which hides remove-manager.
        // Example: an owner viewing an on-mic admin gets canTransfer false, canKick true and
        // targetIsManager still true, so the remove-manager entry appears.
        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isSuperAdmin()) {
            if (isOnMic && !targetIsSuperAdmin) {
                canTransfer = !targetIsManager;
                canKick = true;
                canJoinBlackList = true;
            } else {
                targetIsManager = false;
            }
        } else if ((AvRoomDataManager.get().isRoomAdmin() && !targetIsManager && !targetIsOwner && !targetIsSuperAdmin)) {
            if (isOnMic) {
                canKick = true;
                canJoinBlackList = true;
            }
        } else {
            targetIsManager = false;
        }
        //超管身份不可对普通用户赠送礼物
        if (hasGift && !SuperAdminUtil.isSuperAdmin()) {
            // The gift entry, when present, is always first.
            result.add(createDefaultGiftItem(context, uid, hasMethod, sendGiftListener));
        }
        result.add(createPrivateChatItem(context, account, hasMethod));
        result.add(createFollowItem());
        result.add(createAtItem());

        RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Management entries need current room info for the room id. A global super admin may kick
        // and blacklist any non-owner, whether the target is on the mic or not, overriding the
        // role checks above.
        if (currentRoomInfo != null) {
            if (!targetIsOwner && SuperAdminUtil.isSuperAdmin()) {
                canKick = true;
                canJoinBlackList = true;
            }
            // Entries are appended in this fixed order: kick, set manager, remove manager,
            // blacklist.
            if (canKick) {
                result.add(createKickOutRoomItem(context, userInfo, String.valueOf(currentRoomInfo.getRoomId()), account, getDisplayNick(chatRoomMember, account)));
            }

            if (canTransfer) {
                result.add(createManagerItem(String.valueOf(currentRoomInfo.getRoomId()), account, true));
            }
            if (targetIsManager) {
                result.add(createManagerItem(String.valueOf(currentRoomInfo.getRoomId()), account, false));
            }

            if (canJoinBlackList) {
                result.add(createJoinBlacklistItem(context, userInfo, String.valueOf(currentRoomInfo.getRoomId()), account, getDisplayNick(chatRoomMember, account)));
            }
        }

        return result;
    }

    /**
     * Marked destructive, with a null click action.
     */
    private static DialogMenuItem createFindTaItem() {
        DialogMenuItem dialogMenuItem = new DialogMenuItem("踩Ta", R.drawable.icon_dialog_find_ta, null);
        dialogMenuItem.destructive = true;
        return dialogMenuItem;
    }

    public static DialogMenuItem createKickOutRoomItem(Context context, UserInfo userInfo, String roomId, String account, String nick) {
        return new DialogMenuItem("踢出房间", R.drawable.icon_dialog_kickout_room, new KickOutRoomAction(account, userInfo, context, nick, roomId));
    }

    /**
     * Holds everything the confirm step needs, so the dialog callback does not depend on the card
     * that created it.
     */
    static final class KickOutRoomAction implements DialogMenuItem.OnMenuItemClickListener {
        final String account;
        final UserInfo userInfo;
        final Context context;
        final String nick;
        final String roomId;

        KickOutRoomAction(String account, UserInfo userInfo, Context context, String nick, String roomId) {
            this.account = account;
            this.userInfo = userInfo;
            this.context = context;
            this.nick = nick;
            this.roomId = roomId;
        }

        /**
         * Builds the extension map sent with a kick. If the target is on the mic, this also
         * immediately asks the SDK to take their position down. Example: a target on position 3
         * yields reason "kick", micPosition 3, account, handleUid set to the current uid, and role
         * 1 for a global super admin or 2 otherwise.
         */
        private static HashMap<String, Object> getExt(String account) {
            HashMap<String, Object> ext = new HashMap<>();
            ext.put("reason", "kick");
            if (AvRoomDataManager.get().isOnMic(AccountUtil.getUid(account))) {
                int micPosition = AvRoomDataManager.get().getMicPosition(AccountUtil.getUid(account));
                ext.put("micPosition", micPosition);
                ext.put("account", account);
                IMNetEaseManager.get().downMicroPhoneBySdk(micPosition, null);
            }
            ext.put("handleUid", String.valueOf(AuthModel.get().getCurrentUid()));
            ext.put("role", SuperAdminUtil.isSuperAdmin() ? 1 : 2);
            return ext;
        }

        @Override
        public void onClick() {
            StatisticManager.Instance().onEvent("data_card_kickout_room", "资料卡片-踢出房间");
            // The game-mode notice is prepended when the target is in a game. Long.parseLong
            // expects the numeric account that the build methods create from the uid.
            String msg = (AvRoomDataManager.get().isGamePlaying(Long.parseLong(account)) ? "游戏模式下默认该玩家退出游戏" : "") + "是否要将此用户踢出房间？";

            // Kick-protected VIP users can be kicked only by the room owner, who sees a
            // VIP-specific message instead. Anyone else gets a toast and no dialog.
            if (VipUtils.isPreventKick(userInfo)) {
                if (AvRoomDataManager.get().isRoomOwner()) {
                    msg = "该用户为" + VipUtils.getVipName(userInfo) + "贵族,确认是否要将其踢出?";
                } else {
                    ToastUtils.showToast("该用户为" + VipUtils.getVipName(userInfo) + "贵族,只有房主才可以踢出哦~");
                    return;
                }
            }

            new ConfirmDialog(context)
                    .showConfirm(msg, true, new KickOutConfirmListener(this));
        }

        /**
         * An inner class, so it can call the enclosing class's static getExt while reading the
         * action's fields.
         */
        class KickOutConfirmListener implements ConfirmDialog.OnOkListener {
            final KickOutRoomAction action;

            KickOutConfirmListener(KickOutRoomAction action) {
                this.action = action;
            }

            @SuppressLint("CheckResult")
            @Override
            public void onOk() {
                // getExt runs before any branch, so the mic drop happens even when a super admin
                // utility below handles the kick.
                Map<String, Object> map = getExt(action.account);

                // When the super admin utility handles kicking a normal user, a KICK_OUT_ROOM room
                // operation is also sent, and the SDK path below is skipped.
                if (SAdminOptUtil.kickOutNormalUser(action.account, action.nick, map)) {
                    LogUtil.print("super admin kick out normal user");
                    SuperAdminModel superAdminModel = new SuperAdminModel();
                    superAdminModel.roomOperate(SuperAdminModel.KICK_OUT_ROOM, AccountUtil.getUid(action.account)).subscribe();
                    return;
                }

                // A true result means the utility handled the whole kick of a room admin, so
                // nothing else is done.
                if (SAdminOptUtil.kickOutRoomAdmin(action.account, action.nick)) {
                    LogUtil.print("super admin kick out room admin");
                    return;
                }

                Single<String> kickMember = IMNetEaseManager.get().kickMemberFromRoomBySdk(AccountUtil.getUid(action.roomId), AccountUtil.getUid(action.account), map);

                // An error whose message contains "404" is shown as "user not in room". Any other
                // error shows its raw message.
                kickMember.subscribe((BiConsumer<String, Throwable>) (s, throwable) -> {
                    if (throwable != null) {
                        if (throwable.getMessage() != null && throwable.getMessage().contains("404")) {
                            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), "用户不在房间");
                        } else {
                            ToastUtils.showToast(BasicConfig.INSTANCE.getAppContext(), throwable.getMessage());
                        }
                    } else {
                        // On success, a second SDK call with the nick produces a message that
                        // KickModel sends. The local chat member notice is issued without waiting
                        // for that call.
                        IMNetEaseManager.get()
                                .kickMemberFromRoomBySdk(Long.valueOf(action.roomId), Long.valueOf(action.account), action.nick)
                                .subscribe((message) -> KickModel.get().sendMessage(message));
                        Logger.d("kick out mic and room: " + s);
                        IMNetEaseManager.get().noticeKickOutChatMember(null, action.account);
                    }
                });
            }
        }
    }

    /**
     * Only delegates to markBlackList, so confirming starts the whole blacklist chain.
     */
    static final class JoinBlacklistListener implements ConfirmDialog.OnOkListener {
        private final String account;
        private final String roomId;
        private final String nick;

        JoinBlacklistListener(String account, String roomId, String nick) {
            this.account = account;
            this.roomId = roomId;
            this.nick = nick;
        }

        @Override
        public void onOk() {
            markBlackList(account, roomId, nick);
        }
    }

    public static DialogMenuItem createJoinBlacklistItem(Context context, UserInfo userInfo, String roomId, String account, String nick) {
        return new DialogMenuItem("拉入黑名单", R.drawable.icon_dialog_mark_black_list, () -> {
            StatisticManager.Instance().onEvent("data_dard_join_blacklist", "资料卡片-加入黑名单");
            // The room blacklist limit comes from cached init info and falls back to 200 when that
            // info is missing or reports zero. Example: with limit 200 and 200 entries already in
            // mRoomLimitMemberList, a message is shown and no confirm dialog opens.
            InitInfo initInfo = InitialModel.get().getCacheInitInfo();
            int limitNum;
            if (initInfo == null || initInfo.getRoomBlackListSize() == 0) {
                limitNum = 200;
            } else {
                limitNum = initInfo.getRoomBlackListSize();
            }
            if (AvRoomDataManager.get().mRoomLimitMemberList.size() >= limitNum) {
                new ConfirmDialog(context).showMessage("当前已达到黑名单添加上限（" + limitNum + "人），如需继续添加请移除部分黑名单成员");
                return;
            }
            // The game-mode notice is appended only when there is current room info, and only then
            // is the account parsed.
            String msg = "是否将" + nick + "加入黑名单？加入后他将无法进入此房间" + (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().isGamePlaying(Long.parseLong(account)) ? "游戏模式下默认该玩家退出游戏" : "");
            // The same VIP rule as kicking applies: only the owner may blacklist a kick-protected
            // user.
            if (VipUtils.isPreventKick(userInfo)) {
                if (AvRoomDataManager.get().isRoomOwner()) {
                    msg = "该用户为" + VipUtils.getVipName(userInfo) + "贵族,确认是否要将其拉黑?";
                } else {
                    ToastUtils.showToast("该用户为" + VipUtils.getVipName(userInfo) + "贵族,只有房主才可以拉黑哦~");
                    return;
                }
            }

            new ConfirmDialog(context).showConfirm(msg, true, new JoinBlacklistListener(account, roomId, nick));
        });
    }

    /**
     * isManager true builds the set-manager entry and false builds remove-manager. Titles come
     * from string resources through the application context, so no activity context is needed.
     */
    public static DialogMenuItem createManagerItem(String roomId, String account, boolean isManager) {
        Context applicationContext = BasicConfig.INSTANCE.getAppContext();
        String title = isManager ? applicationContext.getString(R.string.set_manager) : applicationContext.getString(R.string.remove_manager);
        int icon = isManager ? R.drawable.icon_dialog_set_manager_ture : R.drawable.icon_dialog_set_manager_false;
        return new DialogMenuItem(title, icon, () -> {
            if (isManager) {
                StatisticManager.Instance().onEvent("data_card_set_admin", "资料卡片-设置管理员");
            }
            // A room super admin changes the manager status through the server API, and everyone
            // else through the SDK with a null callback.
            if (AvRoomDataManager.get().isSuperAdmin()) {
                AvRoomModel.get().markManager(Long.parseLong(account), isManager).subscribe();
            } else {
                IMNetEaseManager.get().markManagerListBySdk(roomId, account, isManager, null);
            }
        });
    }

    /**
     * Always returns four entries: gift, private chat, follow and the destructive entry. hasGift
     * is used only to choose the private chat route.
     */
    public static List<DialogMenuItem> buildBasicMenuItems(Context context, long uid, boolean hasGift, GiftDialog.SendGiftListener sendGiftListener) {
        if (uid <= 0) {
            return null;
        }

        String myAccount = String.valueOf(AuthModel.get().getCurrentUid());
        String account = String.valueOf(uid);
        if (Objects.equals(myAccount, account)) {
            return null;
        }

        List<DialogMenuItem> result = new ArrayList<>();

        result.add(createGiftItem(context, uid, true, true, sendGiftListener));
        result.add(createPrivateChatItem(context, account, hasGift));
        result.add(createFollowItem());
        result.add(createFindTaItem());
        return result;
    }

    /**
     * isInRoom selects the in-room private chat screen over the standalone P2P activity. The
     * statistic event is logged after navigation starts.
     */
    public static DialogMenuItem createPrivateChatItem(Context context, String account, boolean isInRoom) {
        return new DialogMenuItem("私聊", R.mipmap.ic_private_chat, () -> {
            if (isInRoom) {
                RoomMsgActivity.startPrivateChat(context, account);
            } else {
                NimP2PMessageActivity.start(context, account);
            }
            StatisticManager.Instance().onEvent("data_card_chat", "资料卡片-私聊计数");
        });
    }

    /**
     * A gift entry is always offered here. isOnMic only chooses the private chat route.
     */
    public static List<DialogMenuItem> buildPublicChatMenuItems(Context context, long uid, boolean isOnMic, GiftDialog.SendGiftListener sendGiftListener) {
        if (uid <= 0) {
            return null;
        }

        String myAccount = String.valueOf(AuthModel.get().getCurrentUid());
        String account = String.valueOf(uid);
        if (Objects.equals(myAccount, account)) {
            return null;
        }

        List<DialogMenuItem> result = new ArrayList<>();

        result.add(createGiftItem(context, uid, true, true, sendGiftListener));
        result.add(createPrivateChatItem(context, account, isOnMic));
        result.add(createFollowItem());
        result.add(createFindTaItem());

        // isRoomAdmin() takes no account, so this checks the current user's own role in the hall,
        // not the target's.
        boolean targetIsAdmin = PublicChatHallDataManager.get().isRoomAdmin();
        // 自己是公聊大厅管理员时可禁言
        if (targetIsAdmin) {
            result.add(createMuteItem(context, uid));
        }

        return result;
    }

    public static ButtonItem createReportItem(Context context, long uid, String userNick) {
        return new ButtonItem("举报", () -> {
            Navigator.openUserReport(
                    context,
                    uid,
                    userNick);
                });
    }


    /**
     * Fixes isOnMic to true for the gift dialog.
     */
    public static DialogMenuItem createDefaultGiftItem(Context context, long uid, boolean isGift, GiftDialog.SendGiftListener sendGiftListener) {
        return createGiftItem(context, uid, isGift, true, sendGiftListener);
    }

    public static DialogMenuItem createGiftItem(Context context, long uid, boolean isGift, boolean isOnMic, GiftDialog.SendGiftListener sendGiftListener) {
        return new DialogMenuItem("送礼物", R.drawable.icon_send_gift_ture, () -> {
            StatisticManager.Instance().onEvent("data_card_gift_send", "资料卡片-送礼物");
            // A new dialog is created on each click. The listener is attached only when one was
            // given.
            GiftDialog giftDialog = new GiftDialog(context, uid, isGift, false, isOnMic);
            if (sendGiftListener != null) {
                giftDialog.setSendGiftListener(sendGiftListener);
            }
            giftDialog.show();
        });
    }


    public static DialogMenuItem createMuteItem(Context context, long uid) {
        return new DialogMenuItem("禁言", R.drawable.icon_shut_up, () -> {
            StatisticManager.Instance().onEvent("public_chat_banword", "公聊大厅禁言");
            MuteDialog dialog = new MuteDialog(context, uid);
            dialog.show();
        });
    }

    /**
     * Prefers the room member's nick and falls back to the UIKit display name. A null or empty
     * result becomes "", so confirm texts never show "null".
     */
    private static String getDisplayNick(ChatRoomMember chatRoomMember, String account) {
        String nickName;
        if (chatRoomMember != null) {
            nickName = chatRoomMember.getNick();
        } else {
            nickName = UserInfoHelper.getUserDisplayName(account);
        }

        if (TextUtils.isEmpty(nickName)) {
            nickName = "";
        }
        return nickName;
    }
}
