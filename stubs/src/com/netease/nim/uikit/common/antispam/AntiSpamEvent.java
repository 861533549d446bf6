// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.antispam;

/** Posted (EventBus) when a message is held back by the local anti-spam check. */
public class AntiSpamEvent {
}
