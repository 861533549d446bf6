/*
 * Renders a chat-room message that mentions users with "@name" text. Mentions of the current user
 * are coloured red, emoticons are applied, and the text is shown with link handling and the shared
 * long-click listener. `inflateContentView` must look up the text view before `bindContentView`
 * uses it.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.public_chat_hall.attachment.AitFriendsAttachment;
import com.pelmebex.core.public_chat_hall.bean.AitFriendsInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatRoomMsgViewHolderAitFriends extends ChatRoomMsgViewHolderBase {
    private static final String TAG = "ChatRoomMsgViewHolderAi";
    /**
     * Set by `inflateContentView` and reused on every bind, so it is null until the layout has
     * been inflated.
     */
    private TextView aitMessageView;

    public ChatRoomMsgViewHolderAitFriends(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Received messages get dark text and sent messages get white text, presumably to contrast
        // with their bubble backgrounds.
        aitMessageView.setTextColor(isReceivedMessage() ? ContextCompat.getColor(context, R.color.color_1A1A1A) : ContextCompat.getColor(context, R.color.color_white));
        AitFriendsAttachment aitFriendsAttachment = (AitFriendsAttachment) message.getAttachment();
        AitFriendsInfo info = aitFriendsAttachment.getAitFriendsInfo();
        SpannableStringBuilder spannable = new SpannableStringBuilder(info.getContent());
        // Highlighting is skipped when either list is null, but the raw content is still shown.
        if (info.getAtUids() != null && info.getAtNames() != null) {
            for (int i = 0; i < info.getAtUids().size(); i++) {
                // Names are read by the same index as uids, so `atNames` must have at least as
                // many entries as `atUids`, or `get(i)` throws.
                String atName = info.getAtNames().get(i);
                // Uids are stored as strings, so the numeric current uid is converted before
                // comparing; only mentions of the viewer are coloured.
                if (Objects.equals(info.getAtUids().get(i), String.valueOf(AuthModel.get().getCurrentUid()))) {
                    // `Pattern.quote` makes the name match literally, so a name such as "a.b" does
                    // not act as a regex wildcard.
                    Pattern pattern = Pattern.compile(Pattern.quote("@" + atName));
                    Matcher matcher = pattern.matcher(info.getContent());
                    // Every occurrence is coloured: for content "hi @Ann and @Ann", both "@Ann"
                    // ranges (3 to 7 and 12 to 16) get the span.
                    while (matcher.find()) {
                        int startIndex = matcher.start();
                        int endIndex = matcher.end();
                        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF3D56)), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }

        }
        // Emoticon handling works on the same builder, so the mention colour spans set above stay
        // in place alongside it.
        MoonUtil.replaceEmoticons(NimUIKit.getContext(), info.getContent(), spannable);
        aitMessageView.setText(spannable);
        // Needed so that clickable spans in the text respond to taps.
        aitMessageView.setMovementMethod(LinkMovementMethod.getInstance());
        aitMessageView.setOnLongClickListener(longClickListener);
    }

    @Override
    protected void inflateContentView() {
        // Looks up the text view in the layout returned by `getContentResId`.
        aitMessageView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_public_chat_hall_ait_friends;
    }
}
