package com.pelmebex.moshen.group.event;

/**
 * 群成员有变化（禁言、移除、设管理员），成员列表据此刷新
 */
public class TeamMembersChangedEvent {
}
