// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk;

/** How new messages show in the status bar; notifications are not rebuilt, the config is only kept. */
public class StatusBarNotificationConfig {
}
