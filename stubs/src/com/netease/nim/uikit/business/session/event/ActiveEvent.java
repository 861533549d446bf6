// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.event;

/** Posted (EventBus) each time the input panel sends a message. */
public class ActiveEvent {
}
