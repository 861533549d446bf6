/*
 * Configures the NIM UI kit's chat screens. One-to-one and team sessions get their input-bar
 * actions, each custom attachment class is mapped to the view holder that draws it, and avatar and
 * contact clicks are routed to app screens. A single lazily created instance owns two listener
 * objects; setup installs them in the P2P pass and again in the team pass, and teardown sets both
 * to null. View holders are registered through static NimUIKit calls that are not tied to either
 * SessionCustomization object, and teardown does not undo them.
 */
package com.pelmebex.moshen.ui.im;

import android.content.Context;

import com.pelmebex.core.community.attachment.DynamicSysAttachment;
import com.pelmebex.core.community.im.WorldDynamicAttachment;
import com.pelmebex.core.im.custom.bean.AssistantAttachment;
import com.pelmebex.core.im.custom.bean.CarAttachment;
import com.pelmebex.core.im.custom.bean.CarveUpGoldThirdLevelAttachment;
import com.pelmebex.core.im.custom.bean.ChatHintAttachment;
import com.pelmebex.core.im.custom.bean.CpInviteAttachment;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingFamilyAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingMiniWorldAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingRoomAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingTeamAttachment;
import com.pelmebex.core.im.custom.bean.LevelUpAttachment;
import com.pelmebex.core.im.custom.bean.LotteryAttachment;
import com.pelmebex.core.im.custom.bean.LuckyMoneyAttachment;
import com.pelmebex.core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.pelmebex.core.im.custom.bean.NewbieHelloAttachment;
import com.pelmebex.core.im.custom.bean.NobleAttachment;
import com.pelmebex.core.im.custom.bean.NoticeAttachment;
import com.pelmebex.core.im.custom.bean.OpenRoomNotiAttachment;
import com.pelmebex.core.im.custom.bean.OpenSignInAttachment;
import com.pelmebex.core.im.custom.bean.RedPackageAttachment;
import com.pelmebex.core.im.custom.bean.RedPacketAttachment;
import com.pelmebex.core.im.custom.bean.SkillMsgAttachment;
import com.pelmebex.core.im.custom.bean.SysMsgAttachment;
import com.pelmebex.core.im.custom.bean.SysMsgV2Attachment;
import com.pelmebex.core.miniworld.bean.OpenAudioPartyAttachment;
import com.pelmebex.core.public_chat_hall.attachment.AitMeAttachment;
import com.pelmebex.moshen.community.holder.DynamicSysHolder;
import com.pelmebex.moshen.community.im.WorldDynamicShareViewHolder;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.luckymoney.viewholder.LuckyMoneyMsgViewHolder;
import com.pelmebex.moshen.luckymoney.viewholder.LuckyMoneyTipsViewHolder;
import com.pelmebex.moshen.public_chat_hall.msg.viewholder.MsgViewHolderAitMe;
import com.pelmebex.moshen.share.viewholder.InAppSharingMsgViewHolder;
import com.pelmebex.moshen.ui.im.actions.GiftAction;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderAudioParty;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderChatHint;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderContent;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderGift;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderHello;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderLevel;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderLottery;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderOnline;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderRedPackage;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderRedPacket;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderSkill;
import com.pelmebex.moshen.ui.im.chat.MsgViewHolderText;
import com.pelmebex.moshen.ui.im.chat.SignInNoticeMsgViewHolder;
import com.pelmebex.moshen.ui.im.chat.SysMsgV2ViewHolder;
import com.pelmebex.moshen.ui.im.chat.SysMsgViewHolder;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

/**
 * 聊天界面定制
 *
 */

public class ImSessionCustomizer {

    /**
     * One instance is shared by both session setups. Contact taps open a one-to-one chat, and long
     * taps do nothing.
     */
    private final ContactEventListener contactListener = new ContactEventListener() {
        @Override
        public void onItemClick(Context context, String account) {
            NimP2PMessageActivity.start(context, account);
        }

        @Override
        public void onItemLongClick(Context context, String account) {

        }

        @Override
        public void onAvatarClick(Context context, String account) {
            // Account strings must be decimal numbers, because Long.parseLong throws
            // NumberFormatException otherwise.
            UserInfoActivity.UserInfoLauncher.start(context, Long.parseLong(account));
        }
    };

    /**
     * Installed in both setup passes. Only avatar taps act; long presses are ignored.
     */
    private final SessionEventListener sessionListener = new SessionEventListener() {

        @Override
        public void onAvatarClicked(Context context, IMMessage imMessage) {
            // Without a message there is no sender to open, so the tap is dropped.
            if (imMessage == null) {
                return;
            }
            // Opens the sender's profile. As above, the sender account must parse as a long.
            UserInfoActivity.UserInfoLauncher.start(context, Long.parseLong(imMessage.getFromAccount()));
        }

        @Override
        public void onAvatarLongClicked(Context context, IMMessage message) {

        }
    };

    /**
     * Private so the only instance is the one held by Holder.
     */
    private ImSessionCustomizer() {

    }

    /**
     * The instance is created on the first getInstance call, when the JVM initializes this nested
     * class.
     */
    private static final class Holder {
        private static final ImSessionCustomizer instance = new ImSessionCustomizer();
    }

    public static ImSessionCustomizer getInstance() {
        return Holder.instance;
    }

    /**
     * 设置单聊页
     */
    private void setupP2PSession() {
        // 设置底部栏（布局，扩展栏）
        SessionCustomization p2pCustomization = new SessionCustomization();
        // One-to-one chats offer image and gift actions, in that order, plus stickers.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        actions.add(new GiftAction());
        p2pCustomization.actions = actions;
        p2pCustomization.withSticker = true;
        NimUIKit.setCommonP2PSessionCustomization(p2pCustomization);
        // Each call maps one attachment class to the holder class that renders it in the message
        // list.
        NimUIKit.registerMsgItemViewHolder(OpenAudioPartyAttachment.class, MsgViewHolderAudioParty.class);
        NimUIKit.registerMsgItemViewHolder(OpenRoomNotiAttachment.class, MsgViewHolderOnline.class);
        // 注册自定义消息显示
        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(NewbieHelloAttachment.class, MsgViewHolderHello.class);
        NimUIKit.registerMsgItemViewHolder(LotteryAttachment.class, MsgViewHolderLottery.class);
        // Noble, car, assistant, CarveUpGoldThirdLevel and CP invite attachments all share the
        // plain text holder.
        NimUIKit.registerMsgItemViewHolder(NobleAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(CarAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(AssistantAttachment.class, MsgViewHolderText.class);
        // All four in-app sharing attachment types share one card holder. The team pass registers
        // the same four again.
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingFamilyAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingMiniWorldAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingTeamAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgAttachment.class, SysMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgV2Attachment.class, SysMsgV2ViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(LevelUpAttachment.class, MsgViewHolderLevel.class);
        // 艾特某人消息item
        NimUIKit.registerMsgItemViewHolder(AitMeAttachment.class, MsgViewHolderAitMe.class);
        // The public chat hall's model enters the hall's chat room at each login (LoadLoginUserInfoEvent).
        com.pelmebex.core.public_chat_hall.model.PublicChatHallModel.get();
        NimUIKit.registerMsgItemViewHolder(RedPackageAttachment.class, MsgViewHolderRedPackage.class);
        // Further holder registrations are delegated to GuildHallManager, between the red package
        // and sign-in entries.
        GuildHallManager.getInstance().registerMsgViewHolder();
        NimUIKit.registerMsgItemViewHolder(OpenSignInAttachment.class, SignInNoticeMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(CarveUpGoldThirdLevelAttachment.class, MsgViewHolderText.class);
        //动态分享
        NimUIKit.registerMsgItemViewHolder(DynamicSysAttachment.class, DynamicSysHolder.class);
        NimUIKit.registerMsgItemViewHolder(WorldDynamicAttachment.class, WorldDynamicShareViewHolder.class);
        // 消息提示
        NimUIKit.registerMsgItemViewHolder(ChatHintAttachment.class, MsgViewHolderChatHint.class);
        NimUIKit.registerMsgItemViewHolder(SkillMsgAttachment.class, MsgViewHolderSkill.class);
        NimUIKit.registerMsgItemViewHolder(CpInviteAttachment.class, MsgViewHolderText.class);

        // 事件监听
        NimUIKit.setSessionListener(sessionListener);
        // Contact taps are routed through contactListener; teardown clears this again.
        NimUIKit.setContactEventListener(contactListener);
    }

    /**
     * 设置群聊
     */
    private void setupTeamSession() {
        // 设置底部栏（布局，扩展栏）
        SessionCustomization teamCustomization = new SessionCustomization();

        // Team chats offer only the image action, with no gift action, plus stickers.
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        teamCustomization.actions = actions;
        teamCustomization.withSticker = true;
        NimUIKit.setCommonTeamSessionCustomization(teamCustomization);

        // 注册自定义消息显示
        NimUIKit.registerMsgItemViewHolder(LuckyMoneyAttachment.class, LuckyMoneyMsgViewHolder.class);
        // APP分享卡片消息样式
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);
        // These repeat the P2P pass's sharing registrations with the same holder class.
        NimUIKit.registerMsgItemViewHolder(InAppSharingFamilyAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingMiniWorldAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingTeamAttachment.class, InAppSharingMsgViewHolder.class);
        // 拆红包消息提示
        NimUIKit.registerMsgItemViewHolder(LuckyMoneyTipsAttachment.class, LuckyMoneyTipsViewHolder.class);
        // 事件监听
        NimUIKit.setSessionListener(sessionListener);
        // The same listener instances as in the P2P pass are installed again, so the result is
        // unchanged whichever pass runs last.
        NimUIKit.setContactEventListener(contactListener);
    }

    /**
     * 配置的方法
     */
    public void setup() {
        // 设置单聊
        setupP2PSession();
        // 设置群聊
        setupTeamSession();
    }

    /**
     * Clears only the two listeners. Session customizations and view holder registrations stay in
     * place, and calling setup again reinstalls everything.
     */
    public void teardown() {
        NimUIKit.setSessionListener(null);
        NimUIKit.setContactEventListener(null);
    }
}
