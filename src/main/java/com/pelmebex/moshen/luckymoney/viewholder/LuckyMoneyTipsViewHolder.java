/*
 * Shows a centred, bubble-less notice for a claimed lucky money, worded from the current user's
 * side. inflateContentView compares the logged-in uid, as a string, with the receiver and sender
 * uids from the attachment. The receiver sees a "you claimed X's" line and the sender sees an "X
 * claimed yours" line. For any other user the text view is left untouched. The overrides below
 * hide the avatar and bubble and mark the row as a middle item.
 */
package com.pelmebex.moshen.luckymoney.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.Objects;

/**
 * 红包领取提示
 */
public class LuckyMoneyTipsViewHolder extends MsgViewHolderBase{

    private static final String TAG = "LuckyMoneyTipsViewHolde";

    public LuckyMoneyTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lucky_money_receive;
    }

    @Override
    protected void inflateContentView() {
        TextView thisTips = findViewById(R.id.tv_lucky_money_tips);
        // The cast assumes this holder is only used for tips attachments; any other type would
        // throw here.
        LuckyMoneyTipsAttachment attachment = (LuckyMoneyTipsAttachment) message.getAttachment();
        LuckyMoneyInfo thisLuckyMoneyInfo = attachment.getLuckyMoneyInfo();

        // 读取当前的UID
        String currentUid = String.valueOf(AuthModel.get().getCurrentUid());

        Log.e(TAG, "inflateContentView: -----------------");
        Log.e(TAG, "inflateContentView: currentUid: " + currentUid);
        Log.e(TAG, "inflateContentView: senderUid: " + thisLuckyMoneyInfo.getSenderUid());
        Log.e(TAG, "inflateContentView: receiveUid: " + thisLuckyMoneyInfo.getReceiveUid());
        Log.e(TAG, "inflateContentView: -----------------");


        // 如果自己领取了红包
        if (Objects.equals(currentUid, String.valueOf(thisLuckyMoneyInfo.getReceiveUid()))) {
            // 先将TextView设置文本
            SpannableStringBuilder thisSpannable = new SpannableStringBuilder();
            // The receiver check runs first, so if one user is both sender and receiver, this
            // wording wins. Both uids go through String.valueOf, so the comparison does not depend
            // on the getters' numeric type.
            String targetString = String.format("你领取了%s的红包",
                    thisLuckyMoneyInfo.getNick());
            thisSpannable.append(targetString);
            // The span covers the last two characters. For example, with the nick "Amy" the text
            // is 10 characters long, so the span is 8..10 and colours "红包". EXCLUSIVE_INCLUSIVE
            // lets text appended later at the end take the same colour.
            thisSpannable.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.color_fe555a)),
                    targetString.length() - 2, targetString.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            thisTips.setText(thisSpannable);

        } else if (Objects.equals(currentUid, String.valueOf(thisLuckyMoneyInfo.getSenderUid()))) {
            // 先将TextView设置文本
            SpannableStringBuilder thisSpannable = new SpannableStringBuilder();
            // The sender sees the receiver's nick, not the sender's own.
            String targetString = String.format("%s领取了你的红包",
                    thisLuckyMoneyInfo.getReceiveNick());
            thisSpannable.append(targetString);
            // The same two-character span applies here. With the nick "Bo" the text has length 9,
            // so the span 7..9 again colours "红包".
            thisSpannable.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.color_fe555a)),
                    targetString.length() - 2, targetString.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            thisTips.setText(thisSpannable);
        }
    }


    /**
     * Tips rows use the centred layout with no avatar or bubble, unlike regular messages.
     */
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    /**
     * Nothing changes at bind time; all content is set once in inflateContentView.
     */
    @Override
    protected void bindContentView() {

    }
}
