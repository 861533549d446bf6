// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.module.input;

import io.reactivex.functions.Consumer;

/** Posted (EventBus) before picking an image: the page asks for permissions and hands the answer to getSuccess(). */
public class NimImageActionEvent {
    private final Consumer<Boolean> success;

    public NimImageActionEvent(Consumer<Boolean> success) {
        this.success = success;
    }

    public Consumer<Boolean> getSuccess() {
        return success;
    }
}
