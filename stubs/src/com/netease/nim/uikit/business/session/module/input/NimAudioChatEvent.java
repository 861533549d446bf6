// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.module.input;

import io.reactivex.functions.Consumer;

/** Posted (EventBus) before recording audio: the page asks for permissions and hands the answer to getSuccess(). */
public class NimAudioChatEvent {
    private final Consumer<Boolean> success;

    public NimAudioChatEvent(Consumer<Boolean> success) {
        this.success = success;
    }

    public Consumer<Boolean> getSuccess() {
        return success;
    }
}
