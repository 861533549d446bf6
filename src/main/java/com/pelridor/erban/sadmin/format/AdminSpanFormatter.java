/*
 * Builds a coloured CharSequence from a SuperAdminOpAttachment's SaOpInfo and chooses the wording
 * by the attachment's second type. Each piece is appended with its own ForegroundColorSpan. The
 * target name or mic label takes accentColor and the fixed wording takes dimColor, within one
 * SpannableStringBuilder.
 */
package com.pelridor.erban.sadmin.format;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.super_admin.attachment.SuperAdminOpAttachment;
import com.pelmebex.core.super_admin.bean.SaOpInfo;

/**
 * The room chat line of a super admin's operation (first type 50, built by SaAttachmentFactory):
 * the user or mic acted on in the accent colour, the rest dim. Mic numbers are shown from 1. An
 * operation that it does not know gives null.
 */
public final class AdminSpanFormatter {

    private AdminSpanFormatter() {
    }

    public static CharSequence format(CustomAttachment attachment, TextView contentTV, int dimColor, int accentColor) {
        if (!(attachment instanceof SuperAdminOpAttachment)) {
            return null;
        }
        SaOpInfo info = ((SuperAdminOpAttachment) attachment).getInfo();
        // A null info becomes an empty SaOpInfo so the getters below can be called. The target and
        // mic then come from that object's defaults.
        if (info == null) {
            info = new SaOpInfo();
        }
        // The nick is preferred and the uid string is the fallback. If both are empty, append
        // skips the target and only the dim wording remains.
        String target = TextUtils.isEmpty(info.getTargetNick()) ? info.getTargetUid() : info.getTargetNick();
        // micNumber counts from 0, so a stored 2 gives the label "3号麦位".
        String mic = (info.getMicNumber() + 1) + "号麦位";
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Both kick subtypes share one wording. Any other subtype returns null rather than empty
        // text.
        switch (attachment.getSecond()) {
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_CP_ROOM_LIMIT:
                append(text, "超管解除了房间限制", dimColor);
                break;
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_REMOVE_ROOM_PWD:
                append(text, "超管解除了房间密码", dimColor);
                break;
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_LOCK_MIC:
                append(text, "超管锁定了 ", dimColor);
                append(text, mic, accentColor);
                break;
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MUTE_MIC:
                append(text, "超管禁用了 ", dimColor);
                append(text, mic, accentColor);
                break;
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_MARK_BLACK:
                append(text, target, accentColor);
                append(text, " 被超管关进小黑屋", dimColor);
                break;
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ROOM:
            case CustomAttachment.CUSTOM_MSG_SUB_TYPE_SUPER_ADMIN_KICK_OUT_ADMIN:
                append(text, target, accentColor);
                append(text, " 被超管踢出房间", dimColor);
                break;
            default:
                return null;
        }
        return text;
    }

    private static void append(SpannableStringBuilder text, String part, int color) {
        // Null or empty parts add nothing, so no zero-length span is created.
        if (TextUtils.isEmpty(part)) {
            return;
        }
        // The span covers exactly the appended part, from the old length to the new one. With
        // INCLUSIVE_EXCLUSIVE, text inserted at its start would take the colour, but the next
        // append after it does not.
        int start = text.length();
        text.append(part);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
