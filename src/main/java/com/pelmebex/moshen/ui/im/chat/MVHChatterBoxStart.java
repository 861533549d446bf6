/*
 * Renders a chatter box start message: a numbered list of topics from the attachment and a dice
 * button whose state depends on the message's age and a local flag. Pressing the button rolls a
 * number from 1 to 6 and sends it to the same peer-to-peer session as a custom dice message with
 * push disabled. On success the original message is marked as thrown in its local extension,
 * saved, and the list is refreshed. A failed send enables the button again so the roll can be
 * retried.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.chatterbox.ChatterBoxModel;
import com.pelmebex.core.im.chatterbox.TopicBoxItemInfo;
import com.pelmebex.core.im.custom.bean.ChatterBoxAttachment;
import com.pelmebex.core.im.custom.bean.DiceThrowAttachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.functions.BiConsumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述	    消息的视图holder类
 */
public class MVHChatterBoxStart extends MsgViewHolderBase implements View.OnClickListener {

    private TextView tvThrowDice;
    private LinearLayout llChatTaskList;
    private String sessionId;
    /**
     * Static, so one value is shared by every holder; nothing in this class assigns it, and it
     * only selects which statistics event a press logs.
     */
    public static boolean isFromHome = false;
    /**
     * Local extension key recording that this message's dice were thrown; its value is stored as a
     * Boolean.
     */
    private static final String FLAG_THROW = "throwed";

    public MVHChatterBoxStart(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_mvh_chatter_box_start;
    }

    @Override
    protected void inflateContentView() {
        tvThrowDice = (TextView) findViewById(R.id.tv_throw_dice);
        llChatTaskList = (LinearLayout) findViewById(R.id.ll_chat_task_list);
        tvThrowDice.setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {
        // Clears the default bubble background and the rows from a previous bind, since holders
        // are reused.
        contentContainer.setBackgroundResource(0);
        llChatTaskList.removeAllViews();
        ChatterBoxAttachment attachment = (ChatterBoxAttachment) message.getAttachment();
        this.sessionId = message.getSessionId();
        long startTime = attachment.startTime;
        List<TopicBoxItemInfo> listArray = attachment.listArray;
        if (listArray != null && listArray.size() > 0) {
            for (int i = 0; i < listArray.size(); i++) {
                // No more than 11 topics are shown; entries past index 10 are ignored.
                if (i == 11) {
                    break;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.item_chat_task, null);
                TextView tvTaskNum = view.findViewById(R.id.tv_task_num);
                // Numbering starts at 2, so the first topic is labelled 2 and the eleventh 12.
                tvTaskNum.setText(String.valueOf(i + 2));
                TextView tvTaskDescription = view.findViewById(R.id.tv_task_description);
                tvTaskDescription.setText(listArray.get(i).getContent() + "");
                llChatTaskList.addView(view);
            }
        }
        boolean isFilled = true;
        Map<String, Object> localExtension = message.getLocalExtension();
        // A start time of 0 never expires. Otherwise the button is disabled once 259,200,000 ms
        // have passed since startTime, and this check overrides the thrown flag.
        if (startTime != 0 && System.currentTimeMillis() - startTime >= 1000 * 60 * 60 * 24 * 3) {
            // 已经过了3天
            isFilled = false;
            tvThrowDice.setText("已过期");
        } else {
            // 是否有掷色子
            if (localExtension != null && localExtension.get(FLAG_THROW) != null) {
                // A stored true means the dice were already thrown, which disables the button; a
                // missing key leaves it enabled.
                isFilled = !(boolean) localExtension.get(FLAG_THROW);
            }
            tvThrowDice.setText(isFilled ? "抛点数" : "已抛");
        }
        tvThrowDice.setBackgroundResource(isFilled ? R.drawable.chat_button_say : R.drawable.chat_button_say_unenable);
        tvThrowDice.setEnabled(isFilled);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_throw_dice) {
            // The statistics event is logged only when the button was enabled, and isFromHome
            // picks which one.
            if (tvThrowDice.isEnabled()) {
                if (isFromHome) {
                    StatisticManager.Instance().onEvent("message-chatterbox-points", " 消息-发起话匣子-抛点数");
                } else {
                    StatisticManager.Instance().onEvent("home-chat-number-of-points", "首页-私聊-话匣子游戏-抛点数");
                }
            }
            // Disabled before sending, so a second tap cannot send another roll while the first is
            // pending.
            tvThrowDice.setEnabled(false);
            // 掷色子
            final int pointCount = (int) (Math.random() * 6.0 + 1);
            // 打印掷的点数
            Log.i("pointCount", pointCount + "");
            // Math.random() lies in [0, 1), so the roll above falls in [1, 7) and the cast yields
            // 1 to 6.
            DiceThrowAttachment diceThrowAttachment = new DiceThrowAttachment();
            diceThrowAttachment.pointCount = pointCount;
            CustomMessageConfig config = new CustomMessageConfig();
            config.enablePush = false;
            // Sent to this holder's session id as a P2P message with empty content; the attachment
            // carries the roll.
            IMMessage customMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "", diceThrowAttachment, config);
            IMNetEaseManager.get().sendMessageSingle(customMessage)
                    .subscribe(new BiConsumer<IMMessage, Throwable>() {
                        @Override
                        public void accept(IMMessage imMessage, Throwable throwable) throws Exception {
                            if(imMessage != null){
                                MessageListPanelHelper.getInstance().notifyAddMessage(imMessage);
                                // 本地消息扩展字段
                                Map<String, Object> map = message.getLocalExtension() == null ? new HashMap() : new HashMap(message.getLocalExtension());
                                // The extension is copied into a new map before the flag is added,
                                // then written back to the message and saved locally so later
                                // binds show it as thrown.
                                map.put(FLAG_THROW, true);
                                message.setLocalExtension(map);
                                IMNetEaseManager.get().updateMessageToLocal(message);
                                // Rebinding the whole list makes this holder read the flag and
                                // show the thrown state.
                                adapter.notifyDataSetChanged();
                                // The session id is parsed as a number here; the report carries
                                // the current user's uid and that id.
                                topicBoxReport(AuthModel.get().getCurrentUid(), Long.valueOf(imMessage.getSessionId()));
                            }else{
                                // A null message means the send produced none, so the button is
                                // enabled again for a retry.
                                tvThrowDice.setEnabled(true);
                            }
                        }
                    });
        }
    }

    private void topicBoxReport(long targetUid, long sessionId) {
        ChatterBoxModel.get().topicBoxMsgReport(targetUid, sessionId, 2).subscribe();
    }


}
