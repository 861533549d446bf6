// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.jsbridge.core;

import com.alibaba.security.realidentity.bridge.PendingMessage;
import com.alibaba.security.realidentity.bridge.ResponseCallback;

import java.util.List;

/**
 * Takes the page's message queue: answers go to the callbacks waiting for them, calls go to the
 * bridge's handler, whose reply is sent back under the call's id.
 */
public class FetchQueueCallback implements ResponseCallback {
    private final BridgeWebView webView;

    public FetchQueueCallback(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onResponse(String data) {
        List<PendingMessage> messages = PendingMessage.toList(data);
        for (PendingMessage message : messages) {
            if (message.responseId != null) {
                ResponseCallback callback = webView.takeResponseCallback(message.responseId);
                if (callback != null) {
                    callback.onResponse(message.responseData);
                }
                continue;
            }
            final String callbackId = message.callbackId;
            ResponseCallback reply = responseData -> {
                if (callbackId == null) {
                    return;
                }
                PendingMessage answer = new PendingMessage();
                answer.responseId = callbackId;
                answer.responseData = responseData;
                webView.queueMessage(answer);
            };
            webView.getBridgeHandler().handle(message.data, reply);
        }
    }
}
