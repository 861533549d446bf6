/*
 * Renders several custom attachment types as one line of text in a single TextView and routes taps
 * for some of them. bindContentView picks the text by attachment type and keeps the noble, car,
 * award or cp invite attachment in a field, which onItemClick later reads to decide where a tap
 * goes. Sign-in gold share messages are built as coloured span text. Voice bottle heart messages
 * also post a VoiceShakeHeartEvent, with a shown-once flag kept in the message's local extension
 * so the event fires only on the first bind.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.audio.bean.VoiceBottleSayHiInfo;
import com.pelmebex.core.audio.event.VoiceShakeHeartEvent;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.custom.bean.AssistantAttachment;
import com.pelmebex.core.im.custom.bean.CarAttachment;
import com.pelmebex.core.im.custom.bean.CarveUpGoldAttachment;
import com.pelmebex.core.im.custom.bean.CarveUpGoldThirdLevelAttachment;
import com.pelmebex.core.im.custom.bean.CpInviteAttachment;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.NobleAttachment;
import com.pelmebex.core.im.custom.bean.VoiceBottleShakeHeartAttachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.decoration.view.MyDecorationActivity;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

// 文本消息
public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView mTvMsg;
    private NobleAttachment mNobleAttachment; // 贵族自定义消息
    private CarAttachment mCarAttachment; // 坐驾自定义消息
    /**
     * These attachment fields are kept only so onItemClick can act on them; after any bind at most
     * one of them is non-null.
     */
    private AssistantAttachment awardAttachment;
    private CpInviteAttachment cpInviteAttachment;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Each bind clears the attachment fields, then assigns only the field for the current
     * attachment type.
     */
    @Override
    protected void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        mNobleAttachment = null;
        mCarAttachment = null;
        awardAttachment = null;
        cpInviteAttachment = null;

        CharSequence msg;

        // The branches are tested in order and the first matching type wins, so a class extending
        // an earlier-listed type would be handled by that earlier branch.
        if (attachment instanceof CarAttachment) {
            mCarAttachment = (CarAttachment) attachment;
            msg = mCarAttachment.msg;
        } else if (attachment instanceof NobleAttachment) {
            mNobleAttachment = (NobleAttachment) attachment;
            msg = mNobleAttachment.msg;
        } else if (attachment instanceof AssistantAttachment) {
            awardAttachment = (AssistantAttachment) attachment;
            msg = awardAttachment.msg;
        } else if (attachment instanceof CarveUpGoldThirdLevelAttachment) {
            // The third-level attachment is read through its CarveUpGoldAttachment type, which
            // supplies the nickname and the gold amount.
            CarveUpGoldAttachment carveUpAttachment = (CarveUpGoldThirdLevelAttachment) attachment;
            int appColor = context.getResources().getColor(R.color.appColor);

            // The nickname and amount are coloured with appColor; for nick A and gold 100 the text
            // reads 【签到瓜分百万】哇塞，恭喜 A 签到获得 100钻石！ with "A " and "100钻石" highlighted.
            msg = new SpanTextBuilder()
                    .append("【签到瓜分百万】哇塞，恭喜 ")
                    .appendSpan(carveUpAttachment.getNick() + " ", new ForegroundColorSpan(appColor))
                    .append("签到获得 ")
                    .appendSpan(carveUpAttachment.getGoldNum() + "钻石", new ForegroundColorSpan(appColor))
                    .append("！")
                    .build();
        } else if (attachment instanceof VoiceBottleShakeHeartAttachment) {
            VoiceBottleSayHiInfo sayHiInfo = ((VoiceBottleShakeHeartAttachment) attachment).getSayHiInfo();
            // Without say-hi info, the shown text falls back to the voice_im_msg_text string
            // resource.
            msg = sayHiInfo != null ? sayHiInfo.getMessage() : context.getString(R.string.voice_im_msg_text);
            String pop;
            // The sender account is compared with the logged-in uid as a string, to choose between
            // the sent prompt and the received prompt.
            if (message.getFromAccount().equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
                pop = "已向对方发送一颗小心心~";
            } else {
                pop = "Ta向你发送了一颗小心心~";
            }

            Map<String, Object> localExtension = message.getLocalExtension();

            // A missing extension or a missing flag counts as not yet shown, so the first bind of
            // such a message posts the event.
            boolean needPop = true;
            if (localExtension != null && localExtension.containsKey("key_voice_bottle_need_shake_heart")) {
                needPop = (boolean) localExtension.get("key_voice_bottle_need_shake_heart");
            }

            if (needPop) {
                EventBus.getDefault().post(new VoiceShakeHeartEvent(pop));
            }

            // After every bind the flag is stored as false and the message is written back
            // locally, so later rebinds, such as scrolling this row back into view, do not post
            // the heart prompt again.
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            localExtension.put("key_voice_bottle_need_shake_heart", false);
            message.setLocalExtension(localExtension);

            IMNetEaseManager.get().updateMessageToLocal(message);
        } else if (attachment instanceof CpInviteAttachment) {
            cpInviteAttachment = (CpInviteAttachment) attachment;
            msg = cpInviteAttachment.msg;
        } else {
            msg = "";
        }
        mTvMsg.setText(msg);
    }

    @Override
    protected void inflateContentView() {
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_customer_msg_text;
    }

    /**
     * Checked in a fixed order: noble first, then car, award and cp invite. Only the field for
     * the current message is set.
     */
    @Override
    protected void onItemClick() {
        if (null != mNobleAttachment) {
            // The noble sub type picks the web page to open; any other sub type ignores the tap.
            switch (mNobleAttachment.mSecond) {
                case CustomAttachment.CUSTOM_MESS_SUB_HADEXPIRE:
                    // 打开特权介绍界面
                    CommonWebViewActivity.start(mTvMsg.getContext(), UriProvider.getNobleIntro());
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_GOOD_NUMBER_INACTIVE:
                    // 打开靓号特权界面
                    CommonWebViewActivity.start(mTvMsg.getContext(),
                            UriProvider.IM_SERVER_URL + "modules/nobles/numApply.html");
                    break;
                case CustomAttachment.CUSTOM_MSG_HEADER_TYPE_NOBLE_END:
                    // 打开开通贵族界面
                    CommonWebViewActivity.start(mTvMsg.getContext(),
                            UriProvider.IM_SERVER_URL + "modules/nobles/order.html");
                    break;
                default:
                    break;
            }
        } else if (null != mCarAttachment) {
            // Only the car-expired sub type reacts, opening the decoration screen with argument 1.
            if (mCarAttachment.mSecond == CustomAttachment.CUSTOM_MESS_SUB_CAR_EXPIRE) {
                // 打开我的装扮
                MyDecorationActivity.start(mTvMsg.getContext(), 1);
            }
        } else if (null != awardAttachment) {
            // Award and cp invite messages carry their own router type and value, which
            // ActionDispatcher turns into navigation.
            ActionDispatcher.dispatch(context, awardAttachment.routerType, awardAttachment.routerValue);
        } else if (null != cpInviteAttachment) {
            ActionDispatcher.dispatch(context, cpInviteAttachment.routerType, cpInviteAttachment.routerValue);
        }
    }
}
