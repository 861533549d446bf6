/*
 * Shows a lucky-money chat message and keeps its claim state in the message's local extension.
 * inflateContentView looks up the locally stored copy by uuid. If there is none, it saves the
 * incoming message and takes the state from its attachment; otherwise it prefers the stored local
 * extension over the stored attachment. In both cases a claim status of 0 is replaced by the
 * packet's current status, then written to the local extension and to the database through
 * updateLuckyMoneyMessage. The resulting luckyMoneyInfo field then picks the bubble background and
 * the click target. inflateContentView must run before leftBackground, rightBackground and
 * onClick, because they dereference that field.
 */
package com.pelmebex.moshen.luckymoney.viewholder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.LuckyMoneyAttachment;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.luckymoney.dialog.LuckyMoneyDialog;
import com.pelmebex.moshen.luckymoney.view.LuckyMoneyDetailActivity;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.Objects;

/**
 * 红包消息展示
 */
public class LuckyMoneyMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {



    private static final String TAG = "LuckyMoneyMsgViewHolder";

    private View layout;                      // 整个消息的布局

    /**
     * Claim state for the bound message. It is assigned only in inflateContentView and read by
     * both background methods and by onClick.
     */
    private LuckyMoneyInfo luckyMoneyInfo;

    private TextView greetingView;

    public LuckyMoneyMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // All binding work happens in inflateContentView, so this override only logs.
        Log.e(TAG, "bindContentView: " );
    }

    @Override
    protected void inflateContentView() {

        // 与控件绑定
        layout = findViewById(R.id.rl_lucky_money_msg_view_holder);
        greetingView = findViewById(R.id.tv_lucky_money_greeting);

        // 获取当前自定义消息在本地数据里的信息
        IMMessage queryIMMessage =  IMNetEaseManager.get()
                .queryMessageByUuid(message.getUuid());

        // A null lookup means the message is not stored locally yet, so it is saved first and its
        // attachment supplies the state. A stored copy is used instead when present, because its
        // local extension holds updates made after the attachment was sent.
        Log.e(TAG, "inflateContentView: lucky money message: " + queryIMMessage );
        // 如果为null，说明是第一次
        if (queryIMMessage == null) {
            // 从当前消息里取出附件
            LuckyMoneyAttachment thisAttachment = (LuckyMoneyAttachment)
                    this.message.getAttachment();
            // 将本地IMMessage对象保存到本地
            IMNetEaseManager.get().saveMessageToLocal(this.message);

            // 取出自定义消息中的红包信息
            luckyMoneyInfo = thisAttachment.getLuckyMoneyInfo();

            // 如果领取状态为0，说明是第一次更新
            if (luckyMoneyInfo.getClaimStatus() == 0) {
                // 把领取状态设为红包当前状态
                luckyMoneyInfo.setClaimStatus(luckyMoneyInfo.getStatus());
            }

            // 设置本地扩展字段，即 红包信息加入本地扩展字段
            this.message.setLocalExtension(LuckyMoneyInfo.convertToMap(luckyMoneyInfo));

            // 更新红包信息到本地数据库
            IMNetEaseManager.get().updateLuckyMoneyMessage(this.message.getUuid(),
                    luckyMoneyInfo);
        } else {
        // 不为空，说明已经有过该对象，不用重新在加入
        LuckyMoneyAttachment thisAttachment = (LuckyMoneyAttachment)
                queryIMMessage.getAttachment();

            // 无本地扩展字段
            if ((null == queryIMMessage.getLocalExtension())) {
                // With no local extension, the stored attachment is the only source of the packet
                // state.
                luckyMoneyInfo = thisAttachment.getLuckyMoneyInfo();
            } else {
                // 从本地扩展字段取出红包信息
                luckyMoneyInfo =
                        LuckyMoneyInfo.convertMapToObject(queryIMMessage.getLocalExtension());
            }
            // 如果领取状态为0，说明是第一次更新
            if (luckyMoneyInfo.getClaimStatus() == 0) {
                // 把领取状态设为红包当前状态
                luckyMoneyInfo.setClaimStatus(luckyMoneyInfo.getStatus());
            }

            // 无论怎么样都去更新红包信息
            queryIMMessage.setLocalExtension(LuckyMoneyInfo.convertToMap(luckyMoneyInfo));
            // 更新红包信息到数据库
            IMNetEaseManager.get().updateLuckyMoneyMessage(queryIMMessage.getUuid(), luckyMoneyInfo);
        }
        Log.e(TAG, "inflateContentView: message: " + this.message.getUuid());
        Log.e(TAG, "inflateContentView: attachment：" + luckyMoneyInfo );
        // The greeting is set only for a non-null, non-empty text; otherwise the layout's default
        // text stays.
        if ((luckyMoneyInfo.getMessage() != null) && !Objects.equals("",
                luckyMoneyInfo.getMessage())) {
            greetingView.setText(luckyMoneyInfo.getMessage());
        }


        // The whole message layout is clickable, not just the greeting.
        layout.setOnClickListener(this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lucky_money;
    }

    /**
     * 控制左边气泡背景
     */
    @Override
    protected int leftBackground() {
        // Only STATE_NOT_OPEN picks the unopened artwork. Every other claim status, including the
        // copied status seeded above, gets the opened one.
        if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_NOT_OPEN) {
            return R.drawable.lucky_money_msg_undraw;
        } else {
            return R.drawable.lucky_money_msg_draw;
        }
    }

    /**
     * 控制右边气泡背景
     */
    @Override
    protected int rightBackground() {
        // Outgoing bubbles follow the same rule as incoming ones, so both sides always look alike
        // for a given state.
        if (luckyMoneyInfo.getClaimStatus() == LuckyMoneyInfo.STATE_NOT_OPEN) {
            return R.drawable.lucky_money_msg_undraw;
        } else {
            return R.drawable.lucky_money_msg_draw;
        }
    }

    // 点击了红包信息后的跳转页面
    @Override
    public void onClick(View v) {
        // With no current team info there is no tid to check, so the click is ignored.
        if (TeamModel.get().getCurrentTeamInfo() == null) {
            return;
        }
        // Membership is checked on the local team record before anything opens; a null record or a
        // team the user no longer belongs to only shows the toast.
        Team queryTeamBlock = NIMClient.getService(TeamService.class)
                .queryTeamBlock(TeamModel.get().getCurrentTeamInfo().getTid());
        if ((queryTeamBlock != null) && queryTeamBlock.isMyTeam()) {
        // Only STATE_DID_OPEN leads to the detail page. Any other status opens the claim dialog,
        // which receives the message uuid along with the packet.
        int status = this.luckyMoneyInfo.getClaimStatus();
            if (status == LuckyMoneyInfo.STATE_DID_OPEN) {    // 已领取
                LuckyMoneyDetailActivity.start(context, luckyMoneyInfo.getId());
            } else {      // 未领取
                new LuckyMoneyDialog(context, luckyMoneyInfo,
                        message.getUuid()).show();
            }
        } else {
            ToastUtils.show("你已不在群内");
        }
    }

}
