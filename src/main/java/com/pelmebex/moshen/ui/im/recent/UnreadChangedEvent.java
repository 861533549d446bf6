/*
 * Immutable EventBus payload that RecentContactsFragment posts, one per official account; its
 * public final fields are read directly.
 */
package com.pelmebex.moshen.ui.im.recent;

/**
 * 官方消息未读数变化：type 是官方账号的序号（0 官方公告、1 通知、2 小秘书），count 是未读数
 */
public class UnreadChangedEvent {
    public final int type;
    public final int count;

    public UnreadChangedEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
