// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;

/** Third-party push is not rebuilt: enabling it only records the wish. */
public class MixPushService {
    private boolean enabled;

    public InvocationFuture<Void> enable(boolean enable) {
        if (!NimCore.get().loggedIn()) return InvocationFuture.failed(NimCore.RES_TIMEOUT);
        enabled = enable;
        return InvocationFuture.success(null);
    }
}
