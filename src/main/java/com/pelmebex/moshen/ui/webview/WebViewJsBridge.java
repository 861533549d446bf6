/*
 * Lets JavaScript in a WebView call native code through @JavascriptInterface methods. It hands the
 * page login, device and room data read from shared singletons, and it opens native screens,
 * dialogs, sharing, face verification and voice recording. Bridge calls arrive off the main
 * thread, so methods that touch UI move work over with activity.runOnUiThread or webView.post,
 * while others call straight through. Results go back as return values, as EventBus or AppEventBus
 * events for other screens, or as a JavaScript callback run in the same WebView. startRecode and
 * stopRecode share the recorder and recordFile fields and must be called in that order.
 */
package com.pelmebex.moshen.ui.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.certification.event.CertificationResultEvent;
import com.pelmebex.core.file.FileModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.web.bean.WebJsBeanInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.decoration.view.DecorationStoreActivity;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.webview.event.CheckResultEvent;
import com.pelmebex.moshen.ui.webview.event.H5MessageEvent;
import com.pelmebex.moshen.ui.webview.event.ShowNavEvent;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.xchat_android_library.event.AppEventBus;
import com.pelmebex.xchat_android_library.record.AudioRecordConfig;
import com.pelmebex.xchat_android_library.record.ExtAudioRecorder;
import com.pelmebex.xchat_android_library.utils.AppVersionCodeUtil;
import com.pelmebex.xchat_android_library.utils.AppVersionUtil;
import com.pelmebex.xchat_android_library.utils.ChannelUtil;
import com.pelmebex.xchat_android_library.utils.DeviceIdUtil;
import com.pelmebex.xchat_android_library.utils.DeviceInfoUtil;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.file.MediaFileUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.orhanobut.logger.Logger;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;

/**
 * H5 页面调用的 js 接口
 */
public class WebViewJsBridge {
    private static final String TAG = "r";
    /**
     * Target for evaluateJavascript callbacks and for posting work to the UI thread in
     * jumpAppointPage.
     */
    private WebView webView;
    /**
     * Used to start activities and read device data; it is the same object as activity when the
     * CommonWebViewActivity constructor is used.
     */
    private Context context;
    /**
     * Set by the host through setPosition and handed back as text by getPosition; stays 0 if never
     * set.
     */
    private int position;
    /**
     * Null when the Context constructor is used; closeWebView, openChargePage's neighbours and
     * openSharePage check it before use.
     */
    private CommonWebViewActivity activity;
    /**
     * Replaced by each startRecode call and read by stopRecode.
     */
    private ExtAudioRecorder recorder;

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * WAV file that the current recorder writes to; stopRecode uploads it and then deletes it.
     */
    private File recordFile;


    /**
     * The activity also serves as context, so activity-based methods such as closing, sharing and
     * face verification can work.
     */
    public WebViewJsBridge(WebView webView, CommonWebViewActivity activity) {
        this.webView = webView;
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Leaves activity null, so methods that check activity do nothing with this bridge.
     */
    public WebViewJsBridge(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    /**
     * 通知客户端获取Token
     */
    @JavascriptInterface
    public String getTicket() {
        return AuthModel.get().getTicket();
    }

    @JavascriptInterface
    public String getUid() {
        // The long uid is returned as a String, so the page receives it as text.
        return String.valueOf(AuthModel.get().getCurrentUid());
    }

    @JavascriptInterface
    public String getDeviceId() {
        // Uses the application context rather than the context field, and reads the id from
        // DeviceIdUtil, a different source from the deviceId in getDeviceInfo.
        return DeviceIdUtil.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }

    //获取渠道
    @JavascriptInterface
    public String getChannel() {
        return ChannelUtil.getChannel();

    }

    @JavascriptInterface
    public String getAppVersion() {
        return AppVersionUtil.getVersionName(context);
    }


    @JavascriptInterface
    public String getDeviceInfo() {
        // Builds a flat JSON object. The numeric codes ispType, netType and appVersionCode are
        // turned into strings with String.valueOf before they are put in.
        JSONObject jsONObject = new JSONObject();
        jsONObject.put("os", "android");
        jsONObject.put("osVersion", Build.VERSION.RELEASE);
        jsONObject.put("app", "yinbao");
        jsONObject.put("ispType", String.valueOf(DeviceInfoUtil.getIspType(context)));
        jsONObject.put("netType", String.valueOf(DeviceInfoUtil.getNetType(context)));
        jsONObject.put("model", DeviceInfoUtil.getModel());
        jsONObject.put("appVersion", AppVersionUtil.getVersionName(context));
        jsONObject.put("appVersionCode", String.valueOf(AppVersionCodeUtil.getVersionCode(context)));
        jsONObject.put("deviceId", DeviceConfig.getDeviceId(context));
        jsONObject.put("channel", ChannelUtil.getChannel());
        jsONObject.put("macAddress", DeviceConfig.getMac(context));
        Log.e(TAG, "getDeviceInfo: " + jsONObject);
        return jsONObject.toJSONString();
    }

    @JavascriptInterface
    public int loadingStatus() {
        // Returns 1 while MarketVerifyModel reports a market check in progress, otherwise 0.
        return MarketVerifyModel.get().isMarketChecking() ? 1 : 0;
    }

    
    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(position);
    }

    @JavascriptInterface
    public void closeDialogWebView() {
        // Only a DialogWebViewActivity host is finished; other hosts ignore this call.
        if (activity instanceof DialogWebViewActivity) {
            activity.finish();
        }
    }


    /**
     * 跳转充值界面
     */
    @JavascriptInterface
    public void openChargePage() {
        if (context != null) {
            ChargeActivity.startFromH5(context, true);
        }
    }

   
    @JavascriptInterface
    public void openFamilyPage(String userId) {
        // userId is passed through as given, with no parsing or empty check.
        FamilyHomeActivity.start(context, userId);
    }

    

    @JavascriptInterface
    public void openDialogWebview(String url) {
        // Launches with activity rather than context.
        DialogWebViewActivity.start(activity, url);
    }

    @JavascriptInterface
    public void closeWebView() {
        if (activity != null) {
            activity.finish();
        }
    }

    @JavascriptInterface
    public void clipboardToPhone(String value) {
        // The application context lets the copy work without an activity; if the clipboard service
        // is null, the text is dropped.
        ClipboardManager clipboard = (ClipboardManager) BasicConfig.INSTANCE.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", value);
        if (clipboard != null)
            clipboard.setPrimaryClip(clip);
    }

    /**
     * h5回传通知客户端的动作
     *
     * @param json 包含 funcName 与 title 的 json 字符串
     */
    @JavascriptInterface
    public void h5CallAppStatistics(String json) {
        // getString throws when a key is missing, and the catch swallows it. An event is sent only
        // when both keys are present and non-empty: {"funcName":"a","title":""} sends nothing.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            String funcName;
            String title;
            funcName = jsonObject.getString("funcName");
            title = jsonObject.getString("title");
            if (!TextUtils.isEmpty(funcName) && !TextUtils.isEmpty(title)) {
                StatisticManager.Instance().onEvent(funcName, title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void contactSomeOne(String uid) {
        // uid goes to the chat screen unvalidated as a string.
        NimP2PMessageActivity.start(context, uid);
    }

  

    @JavascriptInterface
    public void checkResultFinish(int status) {
        // The event is posted before finishing, so subscribers get the status even when the dialog
        // closes; the status is not sent back to JavaScript.
        EventBus.getDefault().post(new CheckResultEvent().setResult(status));
        if (activity instanceof DialogWebViewActivity) {
            activity.finish();
        }

    }

    @JavascriptInterface
    public void openRoomForGiftId(String roomId, int giftId) {
        AbsNimLog.i(TAG, "openRoom：" + roomId + "giftId=" + giftId);
        // An empty roomId is ignored, and a non-numeric one such as "abc" is caught at parsing, so
        // no room opens.
        if (!TextUtils.isEmpty(roomId)) {
            try {
                long room_id = Long.parseLong(roomId);
                // Starting the room is moved onto the UI thread through activity.
                activity.runOnUiThread(() -> openRoomWithGift(room_id, giftId));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void openRoomWithGift(long roomUid, int giftId) {
        // giftId is forwarded to AVRoomActivity together with the parsed room uid.
        AVRoomActivity.startRoomWithType(context, roomUid, giftId);
    }

    @JavascriptInterface
    public void openRoom(String roomId) {
        AbsNimLog.i(TAG, "openRoom：" + roomId);
        if (!TextUtils.isEmpty(roomId)) {
            try {
                long room_id = Long.parseLong(roomId);
                //公屏房跳到原生公屏房页面
                long publicRoomId = PublicChatHallDataManager.get().getPublicChatHallUid() == null ? 0 : Long.parseLong(PublicChatHallDataManager.get().getPublicChatHallUid());
                if (room_id == publicRoomId) {
                    PublicChatHallHomeActivity.start(context);
                } else {
                    AVRoomActivity.startRoom(context, room_id);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public String getRoomUid() {
        // Returns null to the page when no room is current or its uid is 0.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || roomInfo.getUid() == 0) {
            return null;
        }
        return String.valueOf(roomInfo.getUid());
    }

    @JavascriptInterface
    public void openPersonPage(String uid) {
        AbsNimLog.i(TAG, "openPersonPage：" + uid);
        // Empty or non-numeric uids are ignored; otherwise the parsed id opens the user info
        // screen.
        if (!TextUtils.isEmpty(uid)) {
            try {
                long userId = Long.parseLong(uid);
                Navigator.openUserInfo(context, userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void openSharePage(String json) {
        Logger.d("openSharePage: " + json);
        // The parsed info is posted on AppEventBus, the same way initNav does, before the share
        // dialog is queued on the UI thread.
        WebJsBeanInfo info = JSON.parseObject(json, WebJsBeanInfo.class);
        AppEventBus.get().post(new WebNavInfoHolder().setInfo(info));
        if (activity != null) {
            activity.runOnUiThread(() -> showShareDialogAfterNav());
        }
    }

    @JavascriptInterface
    public void openSharePage() {
        // Overload with no arguments: shows the share dialog without posting any nav info.
        if (activity != null) {
            activity.runOnUiThread(this::showShareDialog);
        }
    }

    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setActivity(activity);
        shareDialog.setShareType(4);
        shareDialog.show();
    }

    private void showShareDialogAfterNav() {
        // Builds the same dialog as showShareDialog; only the caller differs, because
        // openSharePage(String) posted nav info first.
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setActivity(activity);
        shareDialog.setShareType(4);
        shareDialog.show();
    }

    @JavascriptInterface
    public void openDecorateMallPage(int tabId) {
        // tabId comes in 1-based and is turned into a 0-based index: tabId 1 opens tab 0. Zero or
        // negative values open nothing.
        if (tabId <= 0) {
            return;
        }
        DecorationStoreActivity.start(context, tabId - 1);
    }

    @JavascriptInterface
    public void saveBase64Image(String imgString) {
        // The permission check runs on the UI thread; the outcome is reported later through
        // saveBase64ImageCallback, not as a return value.
        activity.runOnUiThread(() -> requestStoragePermissionAndSave(imgString));
    }

    private void requestStoragePermissionAndSave(String imgString) {
        // The permission result arrives as a Boolean and goes straight to decodeAndSaveImage
        // together with the image string.
        activity.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(result -> decodeAndSaveImage(imgString, result));
    }

    private void decodeAndSaveImage(String imgString, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            try {
                // Expects data-URL form and keeps the text after the first comma:
                // "data:image/png;base64,AAAA" decodes "AAAA". A string with no comma throws
                // ArrayIndexOutOfBoundsException, which the catch reports as 0.
                byte[] decode = Base64.decode(imgString.split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                // Naming by current milliseconds gives each save its own file in the public
                // Pictures folder.
                String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".jpg";
                MediaFileUtils.saveBitmapAsJpeg(bitmap, fileDir);
                // Asks the media scanner to index the new file so it shows up in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);//最后通知图库更新
                intent.setData(Uri.fromFile(new File(fileDir)));
                context.sendBroadcast(intent);
                notifySaveImageResult(1);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while decoding or saving reports 0; a denied permission reports 0
                // too.
                notifySaveImageResult(0);
            }
        } else {
            notifySaveImageResult(0);
        }
    }

    private void notifySaveImageResult(int result) {
        // Calls a global saveBase64ImageCallback defined by the page, with 1 for saved and 0 for
        // failed.
        webView.evaluateJavascript("saveBase64ImageCallback(" + result + ")", null);
    }

    @JavascriptInterface
    public void jumpAppointPage(String json) {
        Logger.d("jumpAppointPage: " + json);
        // The JSON is parsed once, and the same dataBean is used on either path below.
        WebJsBeanInfo.DataBean dataBean = JSON.parseObject(json, WebJsBeanInfo.DataBean.class);
        // Dispatches at once when already on the main looper; otherwise the dispatch is posted to
        // the WebView so it runs on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ActionDispatcher.dispatch(context, dataBean.getRouterType(), String.valueOf(dataBean.getRouterVal()));
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ActionDispatcher.dispatch(context, dataBean.getRouterType(), String.valueOf(dataBean.getRouterVal()));
                }
            });
        }
    }

    @JavascriptInterface
    public void initShowNav(boolean show) {
        Logger.d("initShowNav: " + show);
        // Posts on the EventBus default bus, while initNav posts on AppEventBus, so subscribers
        // must listen on the matching bus.
        EventBus.getDefault().post(new ShowNavEvent(show));
    }

    @JavascriptInterface
    public void initNav(String json) {
        Logger.d("initNav: " + json);
        WebJsBeanInfo info = JSON.parseObject(json, WebJsBeanInfo.class);
        // Parsed navigation info is published for the host to pick up; nothing is returned to the
        // page.
        AppEventBus.get().post(new WebNavInfoHolder().setInfo(info));
    }


    @JavascriptInterface
    public void updateCurrentUserInfo() {
        // Triggers a refresh of the current user and does not wait for it; the page gets no
        // result.
        UserModel.get()
                .updateCurrentUserInfo()
                .subscribe();
    }

    /**
     * 通知客户端发射消息
     */
    @JavascriptInterface
    public void onNotifyClient(String data) {
        // The raw string is posted unparsed; subscribers of H5MessageEvent interpret it.
        EventBus.getDefault().post(new H5MessageEvent(data));
    }
    /**
     * 挑战
     */
    @JavascriptInterface
    public void challenge(long uid,String teamId) {
        // Records the challenge statistic, then opens a P2P chat with the uid as text and the
        // teamId.
        StatisticManager.Instance().onEvent("gamelist_challenge", "挑战按钮");
        NimP2PMessageActivity.startWithGameId(context, uid + "", teamId);
    }


    /**
     * 调起人脸识别认证
     */
    @JavascriptInterface
    public void openFaceLiveness(String verifyToken) {
        Log.d(TAG, "openFaceLiveness() called with: verifyToken = [" + verifyToken + "]");
        // Starts face verification from activity. onFinish maps the SDK result to a status and
        // publishes it as CertificationResultEvent instead of returning it to the page.
        RPVerify.start(activity, verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult rpResult, String s, String s1) {
                Log.d(TAG, String.format(Locale.getDefault(), "openFaceLiveness: auit: %s, s: %s", rpResult, s));
                if (rpResult == RPResult.AUDIT_PASS) {
                    // On a pass, the cached login user is marked certified, so local state changes
                    // without a refetch.
                    UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                    if (userInfo != null) {
                        userInfo.setCertified(true);
                    }
                }
                // Status codes: pass 2, fail 1, AUDIT_NOT -1, AUDIT_EXCEPTION -2, and -3 for any
                // other result; every branch overwrites the initial 0.
                int status = 0;
                if (rpResult == RPResult.AUDIT_PASS) {
                    status = 2;
                } else if (rpResult == RPResult.AUDIT_FAIL) {
                    status = 1;
                } else if (rpResult == RPResult.AUDIT_NOT) {
                    status = -1;
                } else if (rpResult == RPResult.AUDIT_EXCEPTION) {
                    status = -2;
                } else {
                    status = -3;
                }
                EventBus.getDefault().post(new CertificationResultEvent().setStatus(status));
            }
        });
    }

    @JavascriptInterface
    public void openPurse() {
        AbsNimLog.i(TAG, "openPurse：");

    }

    @JavascriptInterface
    public boolean startRecode() {
        // Each call builds a new uncompressed recorder and replaces the recorder field, which is
        // what stopRecode later stops.
        AudioRecordConfig config = new AudioRecordConfig.Builder().setUncompressed(true).build();
        recorder = new ExtAudioRecorder(config);

        // Records into a subfolder of the app's external Music directory; mkdir creates only that
        // last folder level.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "wewawa");
        if (!file.exists()) {
            boolean mkdir = file.mkdir();
            Log.e(TAG, "startRecode: mkdirResult: " + mkdir);
        }
        // Timestamped name gives each recording its own .wav file.
        recordFile = new File(file.getAbsolutePath(), "wewawa-" + System.currentTimeMillis() + ".wav");
        Log.i(TAG, "startRecode: myRecAudioFile path: " + recordFile.getAbsolutePath());
        recorder.setOutputFile(recordFile.getAbsolutePath());
        // Returns false without starting when prepare fails; recorder and recordFile still point
        // at the new, unstarted pair.
        if (!recorder.prepare()) {
            return false;
        }
        recorder.start();
        return true;
    }

    @JavascriptInterface
    public String stopRecode() {
        // Returns null when startRecode was never called or nothing was written to the file.
        if (recorder == null || recordFile == null) {
            return null;
        }
        if (!recordFile.exists()) {
            return null;
        }
        recorder.stop();
        recorder.release();
        // blockingGet holds the calling bridge thread until the upload finishes, and the returned
        // string is what uploadFile emits, logged as the url.
        String data = FileModel.get().uploadFile(recordFile.getAbsolutePath()).blockingGet();
        // The local WAV is deleted after the upload; recorder and recordFile keep their references
        // until the next startRecode.
        recordFile.delete();
        Log.i(TAG, "stopRecord: url: " + data);
        return data;

    }




}
