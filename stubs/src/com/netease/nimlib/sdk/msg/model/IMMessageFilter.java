// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessageFilter {
    /** true: the message is stored without notice (it reaches no receive observer). */
    boolean shouldIgnore(IMMessage message);
}
