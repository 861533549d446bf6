package com.pelmebex.core.auth;

import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.entity.AccountInfo;
import com.pelmebex.core.auth.entity.ThirdUserInfo;
import com.pelmebex.core.auth.entity.TicketInfo;
import com.pelmebex.core.auth.event.GetCurrentUidEvent;
import com.pelmebex.core.auth.event.KickOutEvent;
import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.auth.exception.AccountCancelException;
import com.pelmebex.core.auth.exception.BanAccountException;
import com.pelmebex.core.auth.exception.BigHeadPhoneException;
import com.pelmebex.core.auth.exception.IsSuperAdminException;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.LoginResult;
import com.pelmebex.core.bean.response.result.RegisterResult;
import com.pelmebex.core.bean.response.result.TicketResult;
import com.pelmebex.core.exception.FailReasonException;
import com.pelmebex.core.im.custom.bean.CustomAttachParser;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.linked.LinkedModel;
import com.pelmebex.core.linked.bean.LinkedInfo;
import com.pelmebex.core.utils.APIEncryptUtil;
import com.pelmebex.core.utils.CheckUtils;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.core.utils.OldHttpErrorHandleUtil;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.service.ServiceFactory;
import com.pelmebex.xchat_android_library.utils.VersionUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.RandomUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;
import com.pelmebex.xchat_android_library.utils.crypto.SignUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only one instance is ever built, through get(), so every caller shares the same account, ticket
 * and IM status fields.
 */
public class AuthModel extends BaseModel implements IAuthModel {
    private static final String TAG = "AuthModel";

    /**
     * Sent as the type field of thirdLogin: wxLogin passes this value (1) and qqLogin passes
     * TYPE_LOGIN_BIND_QQ (2), which matches the 1/2 split documented on Api.thirdLogin.
     */
    private static final int TYPE_LOGIN_NORMAL = 1;
    private static final int TYPE_LOGIN_BIND_QQ = 2;
    private static final int CODE_SHOW_CODE = 107;
    /**
     * Unlike TYPE_LOGIN_*, these two values are stored only on the ThirdUserInfo built in the
     * ShareSDK callbacks; they are never sent to the server here.
     */
    private static final int TYPE_WECHAT_LOGIN = 1;
    private static final int TYPE_QQ_LOGIN = 2;
    //禁用账号对应的Code
    public static final int CODE_BAN_ACCOUNT = 407;
    /**
     * Every login path turns this code into an AccountCancelException that carries the message,
     * erban number and cancel date from the result.
     */
    public static final int CODE_ACCOUNT_CANCEL = 3009;
    /**
     * Treated exactly like CODE_BAN_ACCOUNT, so a device ban also surfaces as a
     * BanAccountException.
     */
    public static final int CODE_BAN_DEVICE = 408;
    //易盾风控
    public static final int CODE_HIT_YI_DUN = 24000;
    /**
     * 验证码错误
     */
    public static final int VERIFY_CODE_ERROR = 3002;
    /**
     * Checked only by quickPassLogin, where it becomes a BigHeadPhoneException; password and
     * third-party logins report this code as a plain Throwable.
     */
    public static final int CODE_BIG_HEAD_NUM = 25002;
    //超级验证码验证码
    private static final int SUPER_CODE_SHOW_CODE = 136;

    public boolean isFromLogin = false;
    /**
     * Must stay volatile for the double-checked locking in get(); without it another thread could
     * see the reference before the constructor has finished.
     */
    private volatile static AuthModel instance;
    private Api api;
    /**
     * Replaced wholesale on every successful login and by reset(). Its access token drives the
     * ticket and logout requests, and its uid and NetEase token drive the IM login.
     */
    private AccountInfo currentAccountInfo;
    /**
     * Holds the result of the last ticket request; getTicket() hands out only the first entry of
     * its list.
     */
    private TicketInfo ticketInfo;
    /**
     * Kept only while a QQ or WeChat authorization is running; each new login fetches the platform
     * again from ShareSDK.
     */
    private Platform qq;
    private Platform wechat;
    /**
     * Filled in by the QQ/WeChat profile callback before thirdLogin runs, and set back to null by
     * reset(); it is never persisted.
     */
    private ThirdUserInfo thirdUserInfo;
    /**
     * Null until the first IM status event arrives, so isImLogin() reports false until then.
     */
    private StatusCode statusCode;
    /**
     * True from construction until the first online-status event. This keeps that first event from
     * starting an extra IM login while a cached session is being restored.
     */
    boolean isInit = false;

    /**
     * The first call runs the constructor, which loads cached state and registers with NIM; the
     * synchronized block plus the second null check keep two threads from building two instances.
     */
    public static AuthModel get() {
        if (instance == null) {
            synchronized (AuthModel.class) {
                if (instance == null) {
                    instance = new AuthModel();
                }
            }
        }
        return instance;
    }

    private AuthModel() {
        // Builds the Retrofit proxy for the private Api interface; every network method below goes
        // through this one field.
        api = ServiceFactory.create(Api.class);
        // Restores the persisted account; when nothing was saved, an empty AccountInfo is used so
        // later getUid/getAccess_token calls have an object to read.
        currentAccountInfo = DemoCache.readCurrentAccountInfo();
        if (currentAccountInfo == null) {
            currentAccountInfo = new AccountInfo();
        }
        // Restores the persisted ticket the same way, with an empty TicketInfo as the fallback.
        ticketInfo = DemoCache.readTicketInfo();
        if (ticketInfo == null) {
            ticketInfo = new TicketInfo();
        }
        // Set before the observer is registered, so the first status event is recognised as the
        // initial one and does not trigger a re-login.
        isInit = true;
        // Registers the parser for custom IM message attachments when the model is created, before
        // any IM login can deliver messages.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerAuthServiceObserver();
    }

    /**
     * 监听IM在线状态
     */
    private void registerAuthServiceObserver() {
        // Every IM status change is stored in statusCode first, so isImLogin() reflects the latest
        // state even when no branch below acts on it.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                statusCode = code;
                Logger.e("User status changed to: " + code);
                // wontAutoLogin marks terminal statuses; after the switch picks the
                // status-specific side effect, every such status falls through to cleanLogInfo.
                if (code.wontAutoLogin()) {
                    switch (code) {
                        case KICKOUT:
                        case KICK_BY_OTHER_CLIENT:
                            // Only posts the event; the local session is still cleared by
                            // cleanLogInfo after the switch.
                            EventBus.getDefault().post(new KickOutEvent());
                            break;
                        case FORBIDDEN:
                            ToastUtils.show(code.getDesc());
                            // logout() reads the access token at the moment it is called, so the
                            // server logout uses the real token even though cleanLogInfo below
                            // resets the account straight away.
                            AuthModel.get().logout().subscribe();
                            Logger.d("被服务器禁止登录");
                            break;
                        case PWD_ERROR:
                            Logger.d("用户名或密码错误");
                            break;
                        default:
                            break;
                    }
                    AbsNimLog.e(TAG, "执行im状态-cleanLogInfo");
                    // Runs for every terminal status, PWD_ERROR and unhandled ones included, so
                    // local account, ticket and IM session are always cleared.
                    cleanLogInfo();
                } else if (code.shouldReLogin() && currentAccountInfo.getUid() != 0L && !isInit) {
                    Log.i("IMLogin", "shouldReLogin");
                    // Reuses the cached NetEase token; no ticket refresh and no LoginEvent happen
                    // on this path.
                    imLogin(currentAccountInfo).subscribe();
                }
                // Cleared after any event, so only the very first status after construction is
                // exempt from re-login.
                isInit = false;
            }
        }, true);
    }

    /**
     * 登录
     *
     * @param yiDunToken
     */
    @Override
    public Single<String> quickPassLogin(String token, String accessToken, String shuMeiDeviceId, String yiDunToken) {
        // Runs the account and ticket requests one after the other with blockingGet, which is
        // acceptable only because subscribeOn(Schedulers.io()) below keeps them off the main
        // thread.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                try {
                    //第一步获取基本信息
                    LoginResult loginResult = api.quickPassLogin(token, accessToken, yiDunToken, shuMeiDeviceId).blockingGet();
                    if (!loginResult.isSuccess()) {
                        // Maps server codes to typed exceptions. For example, code 408
                        // (CODE_BAN_DEVICE) yields a BanAccountException built from the result's
                        // reason and date, and an unlisted code yields a Throwable with the server
                        // message.
                        if (loginResult.getCode() == CODE_BAN_ACCOUNT || loginResult.getCode() == CODE_BAN_DEVICE) {
                            e.onError(new BanAccountException(loginResult.getReason(), loginResult.getDate()));
                        } else if (loginResult.getCode() == CODE_ACCOUNT_CANCEL) {
                            e.onError(new AccountCancelException(loginResult.getMessage(), loginResult.getErbanNo(), loginResult.getCancelDate()));
                        } else if (loginResult.getCode() == SUPER_CODE_SHOW_CODE) {
                            //判断是普通用户的异常还是超管异常
                            if (loginResult.getSuperCodeVerify() == 1) {
                                e.onError(new IsSuperAdminException(loginResult.getMessage()));
                            } else {
                                e.onError(new Throwable(loginResult.getMessage()));
                            }
                        } else if (loginResult.getCode() == CODE_BIG_HEAD_NUM) {
                            e.onError(new BigHeadPhoneException(loginResult.getMessage()));
                        } else {
                            e.onError(new Throwable(loginResult.getMessage()));
                        }
                        // Stops before the shared account is touched, so a rejected login leaves
                        // the previous account and ticket in place.
                        return;
                    }
                    // The account is saved and GetCurrentUidEvent posted before the ticket step,
                    // so listeners see the new uid even if the ticket request then fails.
                    currentAccountInfo = loginResult.getData();
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    EventBus.getDefault().post(new GetCurrentUidEvent(Boolean.TRUE));
                } catch (Exception ex) {
                    // Network and parse failures are turned by OldHttpErrorHandleUtil into a
                    // message string and wrapped in a Throwable, so callers always receive a
                    // message and never the raw exception.
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));
                    return;
                }
                //第二步获取ticket
                try {
                    // requestTicket reads currentAccountInfo's access token when it is called, so
                    // it has to come after the assignment above to use the new token.
                    TicketResult ticketResult = requestTicket().blockingGet();
                    if (!ticketResult.isSuccess()) {
                        e.onError(new Throwable(ticketResult.getMessage()));
                        return;
                    }
                    ticketInfo = ticketResult.getData();
                    DemoCache.saveTicketInfo(ticketInfo);

                } catch (Exception ex) {
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));
                    return;
                }


                // The success string only triggers the flatMap below; the Single finally emits the
                // string from imLogin.
                e.onSuccess("登录成功!");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        // Runs on the main thread because of the observeOn above; an IM failure
                        // fails the whole login even though the account and ticket are already
                        // saved.
                        return AuthModel.this.imLogin(currentAccountInfo);
                    }
                })
                .doOnSuccess((Consumer<String>) s -> {
                    // Posted only after the account, ticket and IM steps have all succeeded.
                    EventBus.getDefault().post(new LoginEvent());
                });
    }

    @Override
    public Single<String> login(String account, String password, String yiDunToken, String shuMeiDeviceId) {

        // Delegates with a null code, so this overload sends no verification code with the
        // request.
        return login(account, password, null, yiDunToken, shuMeiDeviceId);
    }

    @Override
    public Single<String> login(String account, String password, String code, String yiDunToken, String shuMeiDeviceId) {

        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                //第一步获取基本信息
                try {

                    // The account is encrypted with CryptoUtils.encrypt and sent as both phone and
                    // username, the password goes through DESAndBase64, grant_type is the literal
                    // "password", and the installed app version name is attached.
                    LoginResult loginResult = api.login(CryptoUtils.encrypt(account), VersionUtils.getVersionName(BasicConfig.INSTANCE.getAppContext()), "YOUR_CLIENT_ID", CryptoUtils.encrypt(account),
                            DESAndBase64(password), "password", "YOUR_CLIENT_SECRET", code, yiDunToken, shuMeiDeviceId).blockingGet();
                    // Uses the same mapping as quickPassLogin except that there is no
                    // CODE_BIG_HEAD_NUM case; that code falls through to a plain Throwable here.
                    if (!loginResult.isSuccess()) {
                        if (loginResult.getCode() == CODE_BAN_ACCOUNT || loginResult.getCode() == CODE_BAN_DEVICE) {
                            e.onError(new BanAccountException(loginResult.getReason(), loginResult.getDate()));
                        } else if (loginResult.getCode() == CODE_ACCOUNT_CANCEL) {
                            e.onError(new AccountCancelException(loginResult.getMessage(), loginResult.getErbanNo(), loginResult.getCancelDate()));
                        } else if (loginResult.getCode() == SUPER_CODE_SHOW_CODE) {

                            //判断是普通用户的异常还是超管异常
                            if (loginResult.getSuperCodeVerify() == 1) {
                                e.onError(new IsSuperAdminException(loginResult.getMessage()));
                            } else {
                                e.onError(new Throwable(loginResult.getMessage()));
                            }

                        } else {
                            e.onError(new Throwable(loginResult.getMessage()));
                        }

                        return;
                    }
                    // From here the flow matches quickPassLogin: save the account, post
                    // GetCurrentUidEvent, then fetch and persist the ticket with the new token.
                    currentAccountInfo = loginResult.getData();
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    EventBus.getDefault().post(new GetCurrentUidEvent(Boolean.TRUE));
                } catch (Exception ex) {
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));
                    return;
                }
                //第二步获取ticket
                try {
                    TicketResult ticketResult = requestTicket().blockingGet();
                    if (!ticketResult.isSuccess()) {
                        e.onError(new Throwable(ticketResult.getMessage()));
                        return;
                    }
                    ticketInfo = ticketResult.getData();
                    DemoCache.saveTicketInfo(ticketInfo);

                } catch (Exception ex) {
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));
                    return;
                }


                e.onSuccess("登录成功!");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        // IM login runs with the account just stored, and the NetEase token it
                        // uses comes from the login response.
                        return AuthModel.this.imLogin(currentAccountInfo);
                    }
                })
                .doOnSuccess((Consumer<String>) s -> {
                    EventBus.getDefault().post(new LoginEvent());
                });
    }

    /**
     * Returns the DES-then-Base64 form from CryptoUtils.desEncrypt. If encryption throws, the
     * trace is printed and "" is returned, so the request still goes out with an empty password
     * field.
     */
    private String DESAndBase64(String str) {
        String result = "";
        try {
            result = CryptoUtils.desEncrypt(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public Single<String> logout() {
        Logger.e("logout ~~ ");
        // The access token is read when logout() is called, not when it is subscribed; local state
        // is cleared only if the server reports success, inside handleLogoutResult.
        return api.logout(currentAccountInfo.getAccess_token())
                .compose(RxHelper.handleSchedulers())
                .flatMap(result -> handleLogoutResult(result));
    }

    /**
     * 清除登录信息
     */
    private void cleanLogInfo() {
        //清除账户信息
        reset();
        //IM退出登录
        NIMClient.getService(AuthService.class).logout();
        // Posted last, after reset() and the NIM logout, so listeners that react to LogoutEvent
        // already see the empty account and ticket.
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * 获取证书信息
     *
     * @return
     */
    private Single<TicketResult> requestTicket() {
        // Asks for issue type "multi" using the current access token. The token is read when this
        // method is called, so callers must store the new account first.
        return api.requestTicket("multi", currentAccountInfo.getAccess_token());
    }

    private Single<String> thirdLogin(String openid, String unionid, int type, String yiDunToken, String shuMeiDeviceId) {
        //联运渠道号
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        String linkedmeChannel = null;
        if (linkedInfo != null && !StringUtil.isEmpty(linkedInfo.getChannel())) {
            linkedmeChannel = linkedInfo.getChannel();
        }

        // Copied into an effectively final local so the anonymous SingleOnSubscribe can capture
        // it.
        String finalLinkedmeChannel = linkedmeChannel;
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                //第一步获取基本信息
                try {
                    // type is sent as its decimal string, e.g. TYPE_LOGIN_BIND_QQ gives "2".
                    LoginResult loginResult = api.thirdLogin(openid, unionid, String.valueOf(type), finalLinkedmeChannel, yiDunToken, shuMeiDeviceId).blockingGet();
                    if (!loginResult.isSuccess()) {


                        // Only ban and cancellation codes get typed exceptions here; the
                        // super-admin and big-head codes handled by the other logins come back as
                        // a plain Throwable.
                        if (loginResult.getCode() == CODE_BAN_ACCOUNT || loginResult.getCode() == CODE_BAN_DEVICE) {
                            e.onError(new BanAccountException(loginResult.getReason(), loginResult.getDate()));
                        } else if (loginResult.getCode() == CODE_ACCOUNT_CANCEL) {
                            e.onError(new AccountCancelException(loginResult.getMessage(), loginResult.getErbanNo(), loginResult.getCancelDate()));
                        } else {
                            e.onError(new Throwable(loginResult.getMessage()));
                        }

                        return;
                    }
                    // Stores and persists the account and posts GetCurrentUidEvent before the
                    // ticket step, the same as the password login.
                    currentAccountInfo = loginResult.getData();
                    DemoCache.saveCurrentAccountInfo(currentAccountInfo);
                    EventBus.getDefault().post(new GetCurrentUidEvent(Boolean.TRUE));
                } catch (Exception ex) {
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));
                    return;
                }
                //第二步获取ticket
                try {
                    TicketResult ticketResult = requestTicket().blockingGet();
                    if (!ticketResult.isSuccess()) {
                        e.onError(new Throwable(ticketResult.getMessage()));
                        return;
                    }
                    ticketInfo = ticketResult.getData();
                    DemoCache.saveTicketInfo(ticketInfo);

                } catch (Exception ex) {
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));
                    return;
                }

                // Unlike the public logins, this stops after the ticket step; qqLogin and wxLogin
                // chain the IM login and LoginEvent themselves.
                e.onSuccess("登录成功!");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ResponseBody> getVerificationCode(String account) {

        // The timestamp is local time corrected by the server offset from InitialModel; for
        // example, a local time of 1,000,000 ms with an offset of 500 sends 1,000,500.
        long timeDiff = System.currentTimeMillis() + InitialModel.get().getTimeDiff();
        String nonceStr = RandomUtils.randomString(6);
        // Signs the plain concatenation of account, nonce and timestamp. For account "abc", nonce
        // "n1n2n3" and timestamp 1000, the signed text is "abcn1n2n31000", and the same three
        // values go in the request so the server can check the signature.
        String sign = SignUtils.sign(account + nonceStr + timeDiff);

        return api.getVerificationCode(account, timeDiff, nonceStr, sign)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public long getCurrentUid() {
        // A uid of 0 is what the rest of this class treats as having no logged-in user; bindPhone,
        // isBindPhone and setLoginPwd refuse to run in that case.
        if (currentAccountInfo == null) {
            return 0;
        }
        return currentAccountInfo.getUid();
    }

    /**
     * 获取当前用户信息。
     *
     * @return
     */
    public AccountInfo getCurrentAccountInfo() {
        // Returns the shared instance itself, so changes made by callers show up in every flow
        // that reads currentAccountInfo.
        return currentAccountInfo;
    }

    @Override
    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    @Override
    public void reset() {
        // Memory and disk are both replaced with empty objects, not null, so getters keep working
        // and the next cold start restores an empty session.
        currentAccountInfo = new AccountInfo();
        ticketInfo = new TicketInfo();
        thirdUserInfo = null;
        DemoCache.saveCurrentAccountInfo(new AccountInfo());
        DemoCache.saveTicketInfo(new TicketInfo());
    }

    @Override
    public boolean isImLogin() {
        // Compares with the last status stored by the observer; it is false before any event and
        // after any status other than LOGINED.
        return statusCode == StatusCode.LOGINED;
    }

    public Single<String> checkLoginCode(String phone, String code) {
        return api.check(phone, code)
                .map(new Function<ServiceResult<Object>, String>() {
                    @Override
                    public String apply(ServiceResult<Object> stringServiceResult) throws Exception {
                        if (!stringServiceResult.isSuccess()) {
                            // Throwing inside map turns an unsuccessful result into an error
                            // carrying the server message.
                            throw new RuntimeException(stringServiceResult.getMessage());
                        }
                        String message = stringServiceResult.getMessage();
                        if (message == null) {
                            // RxJava 2 does not allow map to return null, so a missing message
                            // becomes "".
                            message = "";
                        }
                        return message;
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<String> qqLogin(String yiDunToken, String shuMeiDeviceId) {
        return Single.create(new SingleOnSubscribe<Platform>() {
            @Override
            public void subscribe(SingleEmitter<Platform> e) throws Exception {
                // Each call fetches the platform again and stores it in the qq field; a missing or
                // invalid client ends the flow at once with an error.
                qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq == null || !qq.isClientValid()) {
                    e.onError(new Throwable("未安装腾讯QQ或TIM"));
                    return;
                }
                if (qq.isAuthValid()) {
                    // A still-valid earlier authorization is removed so that showUser below starts
                    // a fresh authorization.
                    qq.removeAccount(true);
                }
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // 8: 获取用户资料的回调
                        if (i != 8) {
                            // Other completion actions return without emitting, so the Single
                            // waits until the profile callback, an error or a cancel arrives.
                            return;
                        }
                        Logger.e("openid:" + platform.getDb().getUserId() + "    unionid:"
                                + platform.getDb().get("unionid") + platform.getDb().getUserIcon());
                        // The profile is stored on the singleton before emitting, so
                        // getThirdUserInfo() can read it once the flow continues.
                        thirdUserInfo = new ThirdUserInfo();
                        thirdUserInfo.setType(TYPE_QQ_LOGIN);
                        thirdUserInfo.setUserName(platform.getDb().getUserName());
                        thirdUserInfo.setUserGender(platform.getDb().getUserGender());
                        thirdUserInfo.setUserIcon(platform.getDb().getUserIcon());
                        e.onSuccess(platform);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        e.onError(new Throwable("获取QQ登录信息错误"));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        e.onError(new Throwable("QQ登录取消"));
                    }
                });
                qq.SSOSetting(false);  //设置false表示使用SSO授权方式
                // Starts authorization and the profile request; the result arrives through the
                // listener set above, not through a return value.
                qq.showUser(null);
            }
        })
                .flatMap(new Function<Platform, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(Platform qqInfo) throws Exception {
                        // The openid comes from the platform user id and the unionid from the
                        // platform database entry of that name; both are sent to thirdLogin.
                        String openid = qqInfo.getDb().getUserId();
                        String unionid = qqInfo.getDb().get("unionid");
                        return thirdLogin(openid, unionid, TYPE_LOGIN_BIND_QQ, yiDunToken, shuMeiDeviceId);
                    }
                })
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        return AuthModel.this.imLogin(currentAccountInfo);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())

                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        EventBus.getDefault().post(new LoginEvent());
                    }
                });
    }

    @Override
    public Single<String> wxLogin(String yiDunToken, String shuMeiDeviceId) {
        return Single.create(new SingleOnSubscribe<Platform>() {
            @Override
            public void subscribe(SingleEmitter<Platform> e) throws Exception {
                // Same flow as qqLogin, using the WeChat platform and the wechat field.
                wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat == null || !wechat.isClientValid()) {
                    e.onError(new Throwable("未安装微信"));
                    return;
                }
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }
                wechat.setPlatformActionListener(new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // 8: 获取用户资料的回调
                        if (i != 8) {
                            return;
                        }
                        Logger.e("openid" + platform.getDb().getUserId() + "unionid" + platform.getDb().get("unionid") + platform.getDb().getUserIcon());
                        thirdUserInfo = new ThirdUserInfo();
                        // Only the WeChat flow sets a platform label on ThirdUserInfo; the QQ flow
                        // leaves it unset.
                        thirdUserInfo.setPlatform("微信");
                        thirdUserInfo.setType(TYPE_WECHAT_LOGIN);
                        thirdUserInfo.setUserName(platform.getDb().getUserName());
                        thirdUserInfo.setUserGender(platform.getDb().getUserGender());
                        thirdUserInfo.setUserIcon(platform.getDb().getUserIcon());
                        e.onSuccess(platform);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        e.onError(new Throwable("获取微信信息失败"));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        e.onError(new Throwable("微信登录取消"));
                    }
                });
                wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
                wechat.showUser(null);
            }
        })
                .flatMap(new Function<Platform, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(Platform weiXinInfo) throws Exception {
                        String openid = weiXinInfo.getDb().getUserId();
                        String unionid = weiXinInfo.getDb().get("unionid");
                        // WeChat logins send TYPE_LOGIN_NORMAL, i.e. type "1".
                        return thirdLogin(openid, unionid, TYPE_LOGIN_NORMAL, yiDunToken, shuMeiDeviceId);
                    }
                })
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        return AuthModel.this.imLogin(currentAccountInfo);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        EventBus.getDefault().post(new LoginEvent());
                    }
                });
    }

    public Single<String> textIMLogin() {
        // Runs only the IM login with the account already held; it fetches no ticket and posts no
        // LoginEvent.
        return imLogin(currentAccountInfo);
    }

    /**
     * 登录网易云信IM
     */
    private Single<String> imLogin(AccountInfo accountInfo) {

        // currentAccountInfo is normally never null after construction, but a null argument still
        // gives an error Single and not a crash.
        if (accountInfo == null) {
            return Single.error(new Throwable("没有账户信息"));
        }
        // The IM account is the numeric uid as a string, and the password is the NetEase token
        // from the login response.
        final LoginInfo info = new LoginInfo(String.valueOf(accountInfo.getUid()), accountInfo.getNetEaseToken());
        LogUtils.d("IMLogin", "account:" + accountInfo.getUid() + " appkey:" + info.getAppKey());

        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                // Connects NIM's RequestCallback to the emitter; exactly one of onSuccess,
                // onFailed or onException finishes the Single.
                NIMClient.getService(AuthService.class).login(info)
                        .setCallback(new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {

                                if (param == null) {
                                    // A null LoginInfo is sent through onException so it ends as
                                    // an error with the account included in the message.
                                    onException(new Throwable("登录信息为空"));
                                    return;
                                }

                                // The UIKit account is set before the data and image caches are
                                // built, since those caches are set up for the account now logged
                                // in.
                                NimUIKit.setAccount(param.getAccount());
                                DataCacheManager.buildDataCacheAsync();
                                NimUIKit.getImageLoaderKit().buildImageCache();
                                initNotificationConfig();

                                // Push is enabled without waiting; its result is only logged, and
                                // the IM login reports success either way.
                                NIMClient.getService(MixPushService.class).enable(true).setCallback(new RequestCallbackWrapper<Void>() {
                                    @Override
                                    public void onResult(int code, Void result, Throwable exception) {
                                        LogUtils.d("AuthModel", "onResult() called with: code = [" + code + "], result = [" + result + "], exception = [" + exception + "]");
                                    }
                                });


                                LogUtils.d("IMLogin", "IM登录成功");

                                e.onSuccess("IM登录成功");
                            }

                            @Override
                            public void onFailed(int i) {
                                LogUtils.d(TAG, "失败错误码：" + i);
                                // The NIM failure code is kept only inside the message text;
                                // callers get a plain Throwable.
                                e.onError(new Throwable("IM登录失败错误码：" + i));
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                String msg = "IM登录失败异常信息：" + throwable.toString() + ", account:" + info.getAccount();
                                AbsNimLog.e(TAG, msg);
                                e.onError(new Throwable(msg));
                            }


                        });
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 配置通知栏
     */
    private void initNotificationConfig() {

        // System notifications are switched off when CheckUtils.isCheckUser() is true and on
        // otherwise.
        NIMClient.toggleNotification(!CheckUtils.isCheckUser());
    }

    private Single<String> handleLogoutResult(ServiceResult logoutResult) throws Exception {
        // A null result and a failed result both become errors; a null result gets the fixed
        // fallback message.
        if (logoutResult != null && logoutResult.isSuccess()) {
            AbsNimLog.e(TAG, "执行logout-cleanLogInfo");
            cleanLogInfo();
            // A successful logout clears state through cleanLogInfo and emits the data string, or
            // "" when the server sent no data.
            return Single.just(logoutResult.getData() != null ? (String) logoutResult.getData() : "");
        } else {
            return Single.error(new Throwable(logoutResult != null ? logoutResult.getMessage() : "发生未知异常"));
        }

    }

    /**
     * 自动登录
     */
    @Override
    public Single<String> autoLogin() {
        // Auto login requires a cached access token; without one it fails at once with an empty
        // message and no network call.
        if (currentAccountInfo == null || TextUtils.isEmpty(currentAccountInfo.getAccess_token())) {
            return Single.error(new Throwable(""));
        }
        // Only the ticket is refreshed; the cached account, NetEase token included, is reused
        // unchanged for the IM login.
        return requestTicket().flatMap(new Function<TicketResult, SingleSource<? extends String>>() {
            @Override
            public SingleSource<? extends String> apply(TicketResult ticketResult) throws Exception {
                if (!ticketResult.isSuccess()) {
                    return Single.error(new Throwable(ticketResult.getMessage()));
                }
                // The new ticket replaces the old one in memory and in DemoCache before the IM
                // step runs.
                ticketInfo = ticketResult.getData();
                DemoCache.saveTicketInfo(ticketInfo);
                return Single.just("自动登录成功");
            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(String s) throws Exception {
                        Log.i("IMLogin", "apply");
                        // IM login runs on the main thread after observeOn, using the restored
                        // account; LoginEvent follows only if it succeeds.
                        return AuthModel.this.imLogin(currentAccountInfo);
                    }
                })
                .doOnSuccess((Consumer<String>) s -> {
                    EventBus.getDefault().post(new LoginEvent());
                });
    }

    /**
     * 注册
     */
    @Override
    public Single<String> register(String account, String codeSms, String verifyCode, String passWord, String yiDunToken, String shuMeiDeviceId) {
        //联运渠道号
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        // Same channel lookup as thirdLogin; null is sent when there is no LinkedInfo or the
        // channel is empty.
        String linkedmeChannel = null;
        if (linkedInfo != null && !StringUtil.isEmpty(linkedInfo.getChannel())) {
            linkedmeChannel = linkedInfo.getChannel();
        }

        // The account is encrypted and the password passed through DESAndBase64. yiDunToken fills
        // the form field named "token". Registering does not log in or change any stored state.
        return api.register(CryptoUtils.encrypt(account), codeSms, verifyCode, DESAndBase64(passWord),
                linkedmeChannel, yiDunToken, shuMeiDeviceId)
                .flatMap(new Function<RegisterResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(RegisterResult registerResult) throws Exception {

                        if (!registerResult.isSuccess()) {

                            // These two codes keep their numeric value in a FailReasonException;
                            // any other failure becomes a plain Throwable with the server message.
                            if (registerResult.getCode() == VERIFY_CODE_ERROR || registerResult.getCode() == CODE_HIT_YI_DUN) {
                                return Single.error(new FailReasonException(registerResult.getMessage(), registerResult.getCode()));
                            } else {
                                return Single.error(new Throwable(registerResult.getMessage()));
                            }
                        }
                        return Single.just("注册成功");
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求短信验证码
     */
    @Override
    public Single<String> requestSMSCode(String account, int type) {
        // Blocking call inside Single.create, so the IO scheduler below is required; network
        // errors become readable messages via OldHttpErrorHandleUtil.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                try {
                    // The account is encrypted before sending, and type is sent as its decimal
                    // string.
                    ServiceResult response = api.requestSMSCode(CryptoUtils.encrypt(account), String.valueOf(type)).blockingGet();

                    if (!response.isSuccess()) {
                        e.onError(new Throwable(response.getMessage()));

                        return;
                    }
                    e.onSuccess("获取短信验证码成功");
                } catch (Exception ex) {
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));

                    return;
                }


            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送短信验证码
     *
     * @param account
     * @param type
     * @return
     */
    public Single<String> sendLoginCode(String account, int type) {
        // Unlike requestSMSCode, a network error here passes through unchanged, without
        // OldHttpErrorHandleUtil.
        return api.sendCode(CryptoUtils.encrypt(account), String.valueOf(type))
                .subscribeOn(Schedulers.io())
                .map(new Function<ServiceResult<String>, String>() {
                    @Override
                    public String apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (!stringServiceResult.isSuccess()) {
                            throw new RuntimeException(stringServiceResult.getMessage());
                        }
                        // On success the server's message is the emitted value, not a fixed
                        // string.
                        return stringServiceResult.getMessage();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 重置密码
     */
    @Override
    public Single<String> requestResetPsw(String account, String smsCode, String psw) {
        // Same blocking pattern as requestSMSCode; the new password is encoded with DESAndBase64,
        // the same as login and register.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> e) throws Exception {
                try {
                    ServiceResult response = api.requestResetPsw(CryptoUtils.encrypt(account), smsCode, DESAndBase64(psw)).blockingGet();

                    if (!response.isSuccess()) {
                        e.onError(new Throwable(response.getMessage()));

                        return;
                    }

                    e.onSuccess("重置密码成功");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(new Throwable(OldHttpErrorHandleUtil.handle(ex)));

                    return;
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> bindPhone(String phone, String code) {

        // Needs a nonzero uid. The ticket comes from getTicket(), which sends "" when no ticket is
        // held.
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable("获取不到当前用户UID"));
        }

        // The phone is encrypted, while uid and code are sent as plain strings.
        return api.bindPhone(String.valueOf(currentAccountInfo.getUid()), CryptoUtils.encrypt(phone), code, getTicket())
                .flatMap(serviceResult -> {
                    if (!serviceResult.isSuccess()) {
                        return Single.error(new Throwable(serviceResult.getMessage()));
                    }
                    return Single.just("绑定手机成功");
                })
                .compose(RxHelper.handleSchedulers())
                ;
    }

    @Override
    public Single<String> isBindPhone() {

        // The same uid guard as bindPhone.
        if (currentAccountInfo == null || currentAccountInfo.getUid() == 0) {
            return Single.error(new Throwable("获取不到当前用户UID"));
        }

        return api.isBindPhone(String.valueOf(currentAccountInfo.getUid()))
                .flatMap(new Function<ServiceResult, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult response) throws Exception {

                        if (!response.isSuccess()) {

                            return Single.error(new Throwable(response.getMessage()));
                        }
                        // Success only means the request succeeded; the response data is not read,
                        // so the emitted string does not say whether a phone is bound.
                        return Single.just("获取手机绑定信息成功");
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改登录密码
     */
    @Override
    public Single<String> modifyLoginPwd(String account, String pwd, String newPwd) {
        // A ticket is required. Both passwords are sent as given, and only the account goes
        // through CryptoUtils.encrypt.
        if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable("没有ticket信息"));
        }
        return api.changeLoginPwd(CryptoUtils.encrypt(account), pwd, newPwd, getTicket())
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("修改登录密码成功");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .compose(new BaseModel.Transformer<>());
    }

    /**
     * 设置登录密码
     */
    @Override
    public Single<String> setLoginPwd(String account, String pwd) {
        // Needs both a uid and a ticket; either one missing fails at once, before any request.
        if (getCurrentUid() == 0) {
            return Single.error(new Throwable("没有uid"));
        }
        if (TextUtils.isEmpty(getTicket())) {
            return Single.error(new Throwable("没有ticket信息"));
        }
        return api.setLoginPwd(CryptoUtils.encrypt(account), pwd, String.valueOf(getCurrentUid()), getTicket())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> stringServiceResult) throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("设置登录密码成功");
                        }
                        return Single.error(new Throwable(stringServiceResult.getMessage()));
                    }
                })
                .compose(new BaseModel.Transformer<>());
    }

    @Override
    public String getTicket() {
        // Returns "" when the ticket info or its list is missing or empty; otherwise always the
        // first ticket, even when several were issued.
        if (ticketInfo == null || ticketInfo.getTickets() == null || ticketInfo.getTickets().size() <= 0) {
            return "";
        }
        return ticketInfo.getTickets().get(0).getTicket();
    }

    @Override
    public Single<ServiceResult<String>> isExistsQQAccount(String qqOpenId) {
        // Returned without schedulers or result mapping, so the caller must handle both.
        return api.isExistsQqAccount(qqOpenId);
    }

    @Override
    public Single<String> getSMSCode(String phone) {
        // If encryption or signing throws, params and sign stay "" and the request is still sent.
        String params = "";
        String sign = "";
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        try {
            // The phone goes only inside the encrypted params blob, and the sign is computed from
            // the same map.
            params = APIEncryptUtil.encryptParams(map);
            sign = APIEncryptUtil.paramsToSign(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api.getSMSCode(params, sign)
                .flatMap(new Function<ServiceResult, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult serviceResult) throws Exception {
                        if (!serviceResult.isSuccess()) {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                        return Single.just("获取手机验证码成功");
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ServiceResult<String>> recoverAccount(String erBanNo) {
        // The raw ServiceResult is passed on with only RxHelper's schedulers added, so the caller
        // must check isSuccess itself.
        return api.recoverAccount(erBanNo).compose(RxHelper.handleSchedulers());
    }

    /**
     * Retrofit service interface; ServiceFactory builds its implementation in the constructor, and
     * every request here is form-encoded except the GET for isBindPhone.
     */
    private interface Api {
        /**
         * 快速通道登录
         *
         * @param token
         * @param accessToken
         * @param yiDunToken
         * @return
         */
        @POST("acc/oneclick/login")
        @FormUrlEncoded
        Single<LoginResult> quickPassLogin(@Field("token") String token, @Field("accessToken") String accessToken, @Field("yiDunToken") String yiDunToken, @Field("shuMeiDeviceId") String shuMeiDeviceId);

        /**
         * 登录
         *
         * @param phone        账号
         * @param secret       密码
         * @param grant_type   用固定值 password
         * @param client_secret
         */
        @POST("/oauth/token")
        @FormUrlEncoded
        Single<LoginResult> login(@Field("phone") String phone,
                                  @Field("version") String version,
                                  @Field("client_id") String client,
                                  @Field("username") String client_id,
                                  @Field("password") String secret,
                                  @Field("grant_type") String grant_type,
                                  @Field("client_secret") String client_secret,
                                  @Field("code") String code,
                                  @Field("yiDunToken") String yiDunToken,
                                  @Field("shuMeiDeviceId") String shuMeiDeviceId);

        /**
         * 第三方登录
         *
         * @param openId  openId
         * @param type    1:微信 2:qq
         * @param unionid
         */
        @FormUrlEncoded
        @POST("/acc/third/login")
        Single<LoginResult> thirdLogin(@Field("openid") String openId, @Field("unionid") String unionid, @Field("type") String type, @Field("linkedmeChannel") String linkedmeChannel, @Field("yiDunToken") String yiDunToken, @Field("shuMeiDeviceId") String shuMeiDeviceId);

        /**
         * Posts to the same token endpoint as login, but sends operateType and qqOpenid in place
         * of the verification code and risk-control fields.
         */
        @FormUrlEncoded
        @POST("/oauth/token")
        Single<LoginResult> loginForOldMember(@Field("phone") String phone,
                                              @Field("version") String version,
                                              @Field("client_id") String client,
                                              @Field("username") String client_id,
                                              @Field("password") String secret,
                                              @Field("grant_type") String grant_type,
                                              @Field("client_secret") String client_secret,
                                              @Field("operateType") int type,
                                              @Field("qqOpenid") String qqOpenid);

        /**
         * 注册
         *
         * @param account
         * @param codeSms
         * @param verifyCode
         * @param password
         * @return
         */
        @FormUrlEncoded
        @POST("/acc/register")
        Single<RegisterResult> register(@Field("phone") String account, @Field("smsCode") String codeSms, @Field("verifyCode") String verifyCode, @Field("password") String password,
                                        @Field("linkedmeChannel") String linkedmeChannel, @Field("token") String token, @Field("shuMeiDeviceId") String shuMeiDeviceId);

        /**
         * 获取短信验证码
         *
         * @param account
         * @param type    验证码类型
         * @return
         */
        @FormUrlEncoded
        @POST("/acc/verification/code")
        Single<ServiceResult> requestSMSCode(@Field("phone") String account, @Field("type") String type);

        /**
         * 发送短信
         *
         * @param account
         * @param type
         * @return
         */
        @FormUrlEncoded
        @POST("sms/getCode")
        Single<ServiceResult<String>> sendCode(@Field("mobile") String account, @Field("type") String type);

        /**
         * 重置密码
         *
         * @param account
         * @param smsCode
         * @param newPsw
         * @return
         */
        @FormUrlEncoded
        @POST("/acc/pwd/reset")
        Single<ServiceResult> requestResetPsw(@Field("phone") String account, @Field("smsCode") String smsCode, @Field("newPwd") String newPsw);


        /**
         * 绑定手机号接口
         *
         * @param uid
         * @param phone
         * @param code
         * @param ticket
         * @return
         */
        @FormUrlEncoded
        @POST("/withDraw/phone")
        Single<ServiceResult> bindPhone(@Field("uid") String uid, @Field("phone") String phone,
                                        @Field("code") String code, @Field("ticket") String ticket);

        /**
         * 判断账号是否绑定手机号
         *
         * @param phone
         * @return
         */
        @GET("/user/isBindPhone")
        Single<ServiceResult> isBindPhone(@Query("uid") String phone);


        /**
         * 判断QQ账号是否存在
         *
         * @param account
         * @return
         */
        @FormUrlEncoded
        @POST("/acc/third/isExistsQqAccount")
        Single<ServiceResult<String>> isExistsQqAccount(@Field("qqOpenid") String account);

        /**
         * 修改登录密码接口
         *
         * @param phone
         * @param oldPassword
         * @param password
         * @param ticket
         * @return
         */
        @FormUrlEncoded
        @POST("acc/pwd/modify")
        Single<ServiceResult<String>> changeLoginPwd(@Field("phone") String phone, @Field("pwd") String oldPassword, @Field("newPwd") String password, @Field("ticket") String ticket);

        /**
         * 设置登录密码接口
         *
         * @param account
         * @param password
         * @param uid
         * @param ticket
         * @return
         */
        @FormUrlEncoded
        @POST("acc/pwd/set")
        Single<ServiceResult<String>> setLoginPwd(@Field("phone") String account, @Field("newPwd") String password, @Field("uid") String uid, @Field("ticket") String ticket);

        /**
         * 请求获取ticket
         *
         * @param client 票据类型
         * @param secret access_token
         * @return
         */
        @POST("/oauth/ticket")
        @FormUrlEncoded
        Single<TicketResult> requestTicket(@Field("issue_type") String client, @Field("access_token") String secret);

        /**
         * Gets the access token captured by logout(); the reply's data, when present, becomes the
         * value emitted by logout().
         */
        @POST("/acc/logout")
        @FormUrlEncoded
        Single<ServiceResult<String>> logout(@Field("access_token") String secret);

        /**
         * 获取图片验证码
         *
         * @param phone     手机号
         * @param timestamp 时间戳(毫秒为单位)
         * @param nonce     随机数
         * @param cnbmlk    签名
         * @return
         */
        @POST("/acc/captcha/image")
        @FormUrlEncoded
        Single<ResponseBody> getVerificationCode(
                @Field("phone") String phone, @Field("timestamp") long timestamp, @Field("nonce") String nonce, @Field("sign") String cnbmlk);

        /**
         * 获取手机验证码
         *
         * @param params
         * @param sign
         * @return
         */
        @POST("/withDraw/phoneCode")
        @FormUrlEncoded
        Single<ServiceResult> getSMSCode(@Field("params") String params, @Field("sign") String sign);

        /**
         * 找回账号
         *
         * @param secret
         * @return
         */
        @POST("user/recover/user")
        @FormUrlEncoded
        Single<ServiceResult<String>> recoverAccount(@Field("erbanNo") String secret);

        /**
         * Backs checkLoginCode, which uses only the success flag and the message; the Object data
         * is ignored.
         */
        @POST("sms/login/verify")
        @FormUrlEncoded
        Single<ServiceResult<Object>> check(@Field("phone") String phoneNo, @Field("code") String code);

    }

}
