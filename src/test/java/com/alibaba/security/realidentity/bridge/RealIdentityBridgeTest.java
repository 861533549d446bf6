/*
 * Drives the identity-verification flow and the web page's JS bridge under Robolectric. runFlow
 * starts BusinessStarter with a token and pumps the main looper until the callback records the
 * result name, code and message. The first test points the flow at a local HTTP server through the
 * rpsdk.baseUrl system property, then clears the property so the same flow fails on the network.
 * pageCalls plays the page's side of the bridge: it asks the WebViewClient to take the queue,
 * hands over one call, finishes the page load, and unpacks the JavaScript the view then loaded to
 * read the answer. tearDown clears the property and stops the server so later tests see neither.
 */
package com.alibaba.security.realidentity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.business.base.chain.BusinessHeadParams;
import com.alibaba.security.realidentity.jsbridge.core.BridgeWebView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** Real-name certification: the verification flow's outcome and the page's calls through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class RealIdentityBridgeTest {
    /**
     * Stays null in tests that start no server; tearDown checks for that before stopping it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("rpsdk.baseUrl");
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Returns {result name, code, message} as the flow reported them, and fails the test if
     * nothing was reported in time.
     */
    private String[] runFlow(String token) throws InterruptedException {
        AtomicReference<String[]> outcome = new AtomicReference<>();
        BusinessHeadParams params = new BusinessHeadParams();
        params.verifyToken = token;
        new BusinessStarter(Robolectric.buildActivity(Activity.class).setup().get(), token,
                (result, code, msg) -> outcome.set(new String[] {result.name(), code, msg})).dispatch(params);
        // Polls up to 250 times, 20 ms apart, which is about 5 s. Each idle runs posted
        // main-looper work, and the sleep gives background work time to post its answer. The loop
        // stops as soon as the callback has set outcome.
        for (int i = 0; i < 250 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the flow reported no outcome", outcome.get());
        return outcome.get();
    }

    @Test
    public void flowReportsTheRefusingStepsCodeOrANetworkFailure() throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, which is read back from getAddress when the base
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Keeps the request body for the verifyToken check and always answers HTTP 200. The
        // refusal is carried in the JSON body, not in the status.
        server.createContext("/", exchange -> {
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"success\":false,\"code\":\"1001\",\"message\":\"token expired\"}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Set before runFlow starts, so the flow's request goes to this server.
        System.setProperty("rpsdk.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        String[] refused = runFlow("token-1");
        assertEquals(RPResult.AUDIT_FAIL.name(), refused[0]);
        assertEquals("1001", refused[1]);
        assertEquals("token expired", refused[2]);
        // The server received the token given to runFlow as verifyToken in the JSON request body.
        assertEquals("token-1", new JSONObject(body.get()).getString("verifyToken"));

        // Clearing the property is what makes the second run the network-failure case. The server
        // is still up but no longer named.
        System.clearProperty("rpsdk.baseUrl");
        String[] unreachable = runFlow("token-2");
        assertEquals(RPResult.AUDIT_EXCEPTION.name(), unreachable[0]);
        assertEquals("-10300", unreachable[1]);
        // The actual message is passed as the assertion text, so a failure shows what came back.
        assertTrue(unreachable[2], unreachable[2].startsWith("Network Failure: "));
    }

    /** The page asks for its queue, hands over its calls, and gets the answers once it has loaded. */
    private JSONObject pageCalls(BridgeWebView webView, String action, String params) throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning true means the client took the URL itself instead of letting the view navigate
        // to it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/"));
        JSONObject call = new JSONObject().put("action", action).put("params", params);
        // The queue is a JSON array of {callbackId, data}, where data is the call serialized to a
        // string. The callbackId cb-<action> is expected back as responseId.
        JSONArray queue = new JSONArray().put(new JSONObject().put("callbackId", "cb-" + action).put("data", call.toString()));
        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + queue));
        // The answer is read from the last loaded URL only after onPageFinished, so the page has
        // to be finished first.
        client.onPageFinished(webView, "https://verify.example/");
        String js = shadowOf(webView).getLastLoadedUrl();
        // The answer is a quoted JS string between (' and '). Undoing the escaped single quotes
        // and then the doubled backslashes gives the message JSON.
        String json = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")).replace("\\'", "'").replace("\\\\", "\\");
        JSONObject message = new JSONObject(json);
        assertEquals("cb-" + action, message.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time to reach success and
        // result.
        return new JSONObject(message.getString("responseData"));
    }

    @Test
    public void pageCallsAreAnsweredByTheirApiOrWithTheirError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Each call gets a fresh BridgeWebView, so its last loaded URL can only hold that call's
        // answer.
        JSONObject option = pageCalls(new BridgeWebView(activity), "option", "{\"verifyToken\":\"t-9\"}");
        assertTrue(option.getBoolean("success"));
        JSONObject data = option.getJSONObject("result").getJSONObject("data");
        assertEquals("rpsdk", data.getString("rpSdkName"));
        assertEquals("true", data.getString("sdkNoUI"));
        // Besides answering, option leaves the token in the ConfigManager singleton.
        assertEquals("t-9", ConfigManager.ConfigInstance.getInstance().verifyToken);

        // Params that are not JSON still get an answer through the callback, with success false,
        // rather than no answer at all.
        JSONObject badParams = pageCalls(new BridgeWebView(activity), "option", "not json");
        assertFalse(badParams.getBoolean("success"));
        assertEquals("HY_PARAM_ERR", badParams.getJSONObject("result").getString("errorCode"));

        JSONObject unknown = pageCalls(new BridgeWebView(activity), "nosuchapi", "{}");
        assertFalse(unknown.getBoolean("success"));
        assertEquals("HY_NO_HANDLER", unknown.getJSONObject("result").getString("errorCode"));
    }
}
