/*
 * Sets up the process in a fixed order. The static instance and debug flag come first, then the
 * shared context and preferences, the environment, lifecycle and event hooks, and the HTTP stack
 * with the models that depend on it. Third-party SDKs start here only if the privacy prompt was
 * already answered; otherwise they start later through the static initSdks. The statics instance
 * and sdksInitialized are what let initSdks run from elsewhere, exactly once per process.
 */
package com.pelmebex.moshen.application;

import org.greenrobot.eventbus.EventBus;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.pelmebex.core.Env;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.interceptor.NoParamsInterceptor;
import com.pelmebex.core.interceptor.ParamsInterceptor;
import com.pelmebex.core.room.face.DynamicFaceModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.mentoring_relationship.model.MentoringRelationshipModel;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.hjq.toast.ToastUtils;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.ChannelUtil;
import com.pelmebex.xchat_android_library.utils.VersionUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's Application: the shared context and preferences, the environment, the activity
 * recorder, the HTTP stack (base URL from the "moshen.api.url" setting) and, once the user has
 * agreed to the privacy terms, the SDKs.
 */
public class XChatApplication extends Application {
    /**
     * The setting that names the backend's base URL.
     */
    public static final String API_URL_PROPERTY = "moshen.api.url";
    /**
     * Preference flag read with a default of true, so on a fresh install the SDKs stay off until
     * the flag becomes false.
     */
    private static final String KEY_SHOW_PRIVACY = "show_privacy_agreement";

    private static XChatApplication instance;
    private static boolean realDebug;
    /**
     * Set before the SDK calls in initSdks, so a second call, including one made while they are
     * starting, returns at once.
     */
    private static boolean sdksInitialized;

    public static XChatApplication getInstance() {
        return instance;
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isRealDebug() {
        return realDebug;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance, and initSdks which depends on it, already work for
        // everything started below.
        instance = this;
        // Derived from the installed package's debuggable flag, not from a build constant. It also
        // drives Env and the RxNet debug setting.
        realDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        BasicConfig.INSTANCE.setAppContext(this);
        SharedPreferenceUtils.init(this);
        DynamicFaceModel.get().init();
        ToastUtils.init(this);
        Env.initEnv("release", realDebug);
        registerActivityLifecycleCallbacks(ActivityRecorder.getInstance());
        // Global events (level up, CP invites, first-charge prizes, ...) show their dialogs over the resumed screen.
        // once per process: a host that creates the Application again in one process keeps EventBus's registration
        if (!EventBus.getDefault().isRegistered(GlobalEventHandler.getInstance())) GlobalEventHandler.getInstance().register();
        // An error that reaches no subscriber is logged instead of crashing the app.
        RxJavaPlugins.setErrorHandler(throwable -> LogUtils.error(this, "RxJava undeliverable: " + throwable));
        // HTTP comes before the SDK start, so the IM manager started in initSdks finds the network
        // stack in place.
        initHttp();
        // Until the user agrees (SplashActivity's privacy dialog), the SDKs stay off.
        if (!(boolean) SharedPreferenceUtils.get(KEY_SHOW_PRIVACY, true)) {
            initSdks();
        }
    }

    /**
     * The base URL comes from the setting; the common parameters go on every request.
     */
    private void initHttp() {
        // A missing or empty setting returns early. No base URL is set, UriProvider is never
        // initialized and none of the models below are created.
        String api = System.getProperty(API_URL_PROPERTY);
        if (TextUtils.isEmpty(api)) {
            LogUtils.error(this, "no backend: set " + API_URL_PROPERTY);
            return;
        }
        // Web page links append paths that start with "/"; Retrofit's base URL must end with one.
        String web = api.endsWith("/") ? api.substring(0, api.length() - 1) : api;
        UriProvider.initUri(web, web, web);
        RxNet.init(this)
                .setBaseUrl(web + "/")
                .setDebug(realDebug)
                .addInterceptor(new NoParamsInterceptor())
                .addInterceptor(new ParamsInterceptor(commonParams(this)))
                .build();
        // The models that follow the login listen from the start: the user model loads the logged-in user's profile
        // on the LoginEvent, the pay model the wallet on the profile's update, the others their own state.
        UserModel.get();
        // These getters are called only for their side effect of creating each singleton, and with
        // it its subscriptions.
        PayModel.get();
        FamilyModel.Instance();
        HallModel.get();
        MentoringRelationshipModel.get();
        MarketVerifyModel.get();
    }

    /**
     * The parameters sent with every request.
     */
    static Map<String, String> commonParams(Application app) {
        // A new map on every call, so the interceptor owns its copy.
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        String version = VersionUtils.getVersionName(app);
        // An empty or null version name falls back to "1.0.0", and an empty channel falls back to
        // "official", so both keys are always present.
        params.put("appVersion", TextUtils.isEmpty(version) ? "1.0.0" : version);
        String channel = ChannelUtil.getChannel();
        params.put("channel", TextUtils.isEmpty(channel) ? "official" : channel);
        return params;
    }

    /**
     * Starts the SDKs, once: called on start when the user agreed before, else when the user
     * agrees.
     */
    public static void initSdks() {
        // If called before onCreate has set instance, it returns without setting the flag, so a
        // later call can still start the SDKs.
        if (sdksInitialized || instance == null) {
            return;
        }
        sdksInitialized = true;
        ShareSDK.initSDK(instance);
        com.pelmebex.moshen.ui.im.ImSessionCustomizer.getInstance().setup();
        // the IM's incoming messages that raise app events (CP invites, level ups, lotteries, ...)
        com.pelmebex.core.manager.IMMessageManager.get().init();
    }
}
