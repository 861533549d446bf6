/*
 * Pairs a Context with the IM message whose avatar was clicked; Lombok generates accessors,
 * equals, hashCode and toString, with setters that return this for chaining.
 */
package com.pelmebex.moshen.publicchat.event;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 公聊大厅点击头像事件
 */
@Data
@NoArgsConstructor
@Accessors(chain = true)
public class PublicChatHallAvatarClickEvent {
    private Context context;
    private IMMessage message;
}
