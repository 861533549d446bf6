// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.jsbridge.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.alibaba.security.realidentity.bridge.BridgeHandler;
import com.alibaba.security.realidentity.bridge.BridgeWebViewClient;
import com.alibaba.security.realidentity.bridge.JsActionHandler;
import com.alibaba.security.realidentity.bridge.OptionHandler;
import com.alibaba.security.realidentity.bridge.PendingMessage;
import com.alibaba.security.realidentity.bridge.ResponseCallback;
import com.alibaba.security.realidentity.bridge.SdkModuleProvider;
import com.alibaba.security.realidentity.bridge.TaskRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The verification page's WebView with its JS bridge: messages to the page wait until it has
 * loaded, the page's calls go to the bridge's action handler (the apis that the module provider
 * and the option api register), and answers find their callbacks by id.
 */
public class BridgeWebView extends WebView {
    private static final String RETURN_PREFIX = "yy://return/";

    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final BridgeHandler handler;
    private List<PendingMessage> startupMessage = new ArrayList<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
        TaskRouter.clear();
        TaskRouter.register(new SdkModuleProvider().getTaskClasses());
        TaskRouter.register(new Class[] {OptionHandler.class});
        handler = new JsActionHandler(context, this);
    }

    public List<PendingMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<PendingMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /** Calls a handler of the page; its answer goes to the callback. */
    public void callHandler(String handlerName, String data, ResponseCallback callback) {
        PendingMessage message = new PendingMessage();
        message.handlerName = handlerName;
        message.data = data;
        if (callback != null) {
            String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(id, callback);
            message.callbackId = id;
        }
        queueMessage(message);
    }

    void queueMessage(PendingMessage message) {
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /** Hands a message to the page's bridge script (on the main thread only). */
    public void dispatchMessage(PendingMessage message) {
        String json = message.toJson().replace("\\", "\\\\").replace("'", "\\'");
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl("javascript:WebViewJavaScriptBridge._handleMessageFromNative('" + json + "');");
        }
    }

    /** Runs a script whose result the page returns through a yy://return/<function>/ URL. */
    public void loadJsWithCallback(String js, ResponseCallback callback) {
        loadUrl(js);
        String name = js.replace("javascript:WebViewJavaScriptBridge.", "");
        name = name.substring(0, Math.max(0, name.indexOf('(')));
        responseCallbacks.put(name, callback);
    }

    /** A yy://return/<function>/<data> URL: the data goes to the callback waiting for that function. */
    public void handleReturnData(String url) {
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? null : rest.substring(slash + 1);
        ResponseCallback callback = responseCallbacks.remove(name);
        if (callback != null) {
            callback.onResponse(data);
        }
    }

    ResponseCallback takeResponseCallback(String id) {
        return responseCallbacks.remove(id);
    }

    BridgeHandler getBridgeHandler() {
        return handler;
    }
}
