/*
 * Persists small pieces of app state as static save/read pairs over three stores: AppPrefs for
 * primitives, strings and Gson-encoded JSON, ObjectCache for whole objects and boxed values, and
 * SharedPreferenceUtils for the main tab list. Most saves write under a fixed key constant, and
 * the matching read uses the same key with a default, so a read before any save yields that
 * default or null. Several keys get the current uid appended, so those flags and the kicked-out
 * room map are kept per logged-in account. The red-package, at-message and kicked-out room maps
 * timestamp each uuid or room id and drop old entries on every save. The notification config is
 * held only in memory.
 */
package com.pelmebex.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.entity.AccountInfo;
import com.pelmebex.core.auth.entity.TicketInfo;
import com.pelmebex.core.home.bean.MainTabInfo;
import com.pelmebex.core.initial.SplashComponent;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.noble.NobleConfig;
import com.pelmebex.core.noble.NobleRight;
import com.pelmebex.core.utils.CurrentTimeUtils;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.xchat_android_library.utils.prefs.ObjectCache;
import com.pelmebex.xchat_android_library.utils.prefs.AppPrefs;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 缓存
 */

public class DemoCache {

    /**
     * Kept only in this static field and never persisted, so it is null until
     * setNotificationConfig runs and is gone when the process ends.
     */
    private static StatusBarNotificationConfig notificationConfig;

    // 账号信息
    private static final String KEY_ACCOUNT_INFO = "AccountInfo";
    // init data
    private static final String KEY_INIT_DATA = "InitInfo";
    // 启动页
    private static final String KEY_INIT_DATA_SPLASH_PICTURE = "InitInfoSplashPicture";
    // 启动页信息
    private static final String KEY_INIT_DATA_SPLASH_DATA = "InitInfoSplashData";
    // 初始化信息保存日期
    private static final String KEY_INIT_DATA_SAVE_TIME = "InitInfoSavingTime";

    // 存储 at 我的消息 uuid
    private static final String KEY_AT_MSG_UUID = "AtMsgUuid";

    // 红包 uuid
    private static final String KEY_RED_PACKAGE = "RedPackage";

    // 新人礼包
    private static final String KEY_NEW_USER_GIFT = "key_new_user_gift";
    /**
     * Stored as an int rather than a boolean like the new-user gift flag, and read back as 0 when
     * nothing has been saved.
     */
    private static final String KEY_NEW_USER_CHARGE_GIFT = "key_new_user_charge_gift";

    // 显示 t单人房间的tips
    private static final String KEY_SINGLE_ROOM_TIP = "key_single_room_tip";

    // 音乐是否单曲循环
    private static final String KEY_BGM_SINGLE_CYCLE = "key_bgm_single_cycle";

    // 显示个播发表卡没读dot
    private static final String KEY_ANCHOR_CARD_VIEW = "key_anchor_card_view";

    // 显示个播发表卡没读dot的时候
    private static final String KEY_ANCHOR_CARD_VIEW_TIME = "key_anchor_card_view_time";

    // 显示白萝卜tips
    private static final String KEY_RADISH_TIPS = "key_radish_tips";

    // 私密通道
    private static final String KEY_PM_MODE = "key_pm_mode";

    // 踢出房间时间
    private static final String KEY_KICK_OUT_ROOM = "kick_out_room";

    // 极速消息
    private static final String KEY_SPEEDY_MESSAGE_GONE_TIME = "SpeedyMessageGoneTime";

    private static final String KEY_SPEED_MSG_COUNT = "key_speed_msg_count";

    /**
     * ObjectCache key for the face list, which is kept as a raw JSON string and never parsed in
     * this class.
     */
    private static final String KEY_FACE_LIST_INFO = "FaceListInfo";

    private static final String KEY_TICKET_INFO = "TicketInfo";

    // 主页tab item
    private static final String KEY_MAIN_TAB_DATA = "key_main_tab_data";

    //首页高阶贵族开播提示
    public static final String KEY_IS_FIRST_HOME_HIGH_PARTY_DIALOG = "IsFirstHomeHighPartyDialog";


    /**
     * Stored as an int whose read default is -1, which saveLaunchCount builds on.
     */
    private static final String KEY_LAUNCH_COUNT = "key_launch_count";

    // 启动次数加1
    public static void saveLaunchCount() {
        // Builds on the -1 read default: before any call readLaunchCount returns -1, the first
        // call stores 0 and the second stores 1, so the stored value is one less than the number
        // of calls.
        AppPrefs.getInstance().putInt(KEY_LAUNCH_COUNT, readLaunchCount() + 1);
    }

    // 取出，默认是-1
    public static int readLaunchCount() {
        return AppPrefs.getInstance().getInt(KEY_LAUNCH_COUNT, -1);
    }


    // 是否提示最近联系人里的拆盒子消息
    private static final String KEY_BOX_MESSAGE = "key_box_message";

    private static final String KEY_SHOW_BOX_TIP = "key_show_box_tip";

    // 显示白萝卜tips
    private static final String KEY_SHOW_RADISH_TIP = "key_show_radish_tip";

    // 新用户送礼物是否弹出tips
    private static final String KEY_NEW_GIFT_TYPE_TIP = "key_new_gift_type_tip";
    // 新用户送礼物tips是否显示小红点
    private static final String KEY_NEW_GIFT_TYPE_TIP_INDICATOR = "key_new_gift_type_tip_indicator";

    /**
     * Noble configs, rights and version are saved as raw strings, and only the configs and rights
     * are parsed into maps, on read.
     */
    private static final String KEY_INIT_DATA_NOBLE_CONFIGS = "InitInfoNobleConfigs";
    private static final String KEY_INIT_DATA_NOBLE_RIGHTS = "InitInfoNobleRights";
    private static final String KEY_INIT_DATA_NOBLE_VERSION = "InitInfoNobleVersion";



    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    // RedPackage，红包uuid
    public static void saveRedPackage(String uuid) {
        // Starts from the stored map, or from an empty one when readRedPackage returns null
        // because nothing is stored yet.
        Map<String, Long> redPackageMap = readRedPackage();
        if (redPackageMap == null) {
            redPackageMap = new HashMap<>();
        }
        // Before adding, removes every entry older than seven days (7*24*60*60*1000 = 604,800,000
        // ms) so the stored JSON stays bounded; entries are removed through the iterator because
        // removing through the map while iterating would throw ConcurrentModificationException.
        for (Iterator<Map.Entry<String, Long>> it = redPackageMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> item = it.next();
            if (CurrentTimeUtils.getCurrentTime() - item.getValue() > 7 * 24 * 60 * 60 * 1000L) {
                it.remove();
            }
        }
        // Saving a uuid that is already present only refreshes its timestamp, because map keys are
        // unique.
        redPackageMap.put(uuid, CurrentTimeUtils.getCurrentTime());
        String json = new Gson().toJson(redPackageMap);
        AppPrefs.getInstance().putString(KEY_RED_PACKAGE, json);
    }

    // 读取RedPackage，红包uuid，可以进行遍历
    public static Map<String, Long> readRedPackage() {
        // Null is passed as the default, so a missing key and an empty string both return null
        // rather than an empty map, and callers must null-check.
        String redPackageJson = AppPrefs.getInstance().getString(KEY_RED_PACKAGE, null);
        if (TextUtils.isEmpty(redPackageJson)) {
            return null;
        }

        // The TypeToken keeps the generic Map<String, Long> type, so Gson decodes the values as
        // Long instead of Double.
        return new Gson().fromJson(redPackageJson, new TypeToken<Map<String, Long>>() {
        }.getType());
    }

    public static void saveCurrentAccountInfo(AccountInfo accountInfo) {
        // The whole object goes into ObjectCache, and readCurrentAccountInfo casts it back, so
        // this key must only ever hold an AccountInfo.
        ObjectCache.getInstance().putObject(KEY_ACCOUNT_INFO, accountInfo);
    }

    public static AccountInfo readCurrentAccountInfo() {
        return (AccountInfo) ObjectCache.getInstance().getObject(KEY_ACCOUNT_INFO);
    }

    public static void saveInitInfo(InitInfo initInfo) {
        ObjectCache.getInstance().putObject(KEY_INIT_DATA, initInfo);
    }

    /**
     * The cast fails if anything other than an InitInfo was stored under this key.
     */
    public static InitInfo readInitInfo() {
        return (InitInfo) ObjectCache.getInstance().getObject(KEY_INIT_DATA);
    }

    public static void saveSplashPicture(String splashPicture) {
        AppPrefs.getInstance().putString(KEY_INIT_DATA_SPLASH_PICTURE, splashPicture);
    }

    public static String readSplashPicture() {
        // Calls the one-argument getString, so the value returned when nothing is saved is chosen
        // by AppPrefs, not here.
        return AppPrefs.getInstance().getString(KEY_INIT_DATA_SPLASH_PICTURE);
    }

    public static void saveSplashInfo(SplashComponent splashComponent) {
        ObjectCache.getInstance().putObject(KEY_INIT_DATA_SPLASH_DATA, splashComponent);
    }

    public static SplashComponent readSplashInfo() {
        return (SplashComponent) ObjectCache.getInstance().getObject(KEY_INIT_DATA_SPLASH_DATA);
    }

    public static void saveInitInfoSavingTime(Long initInfoSavingTime) {
        // Stored through putValue and read back with getValue plus a default, unlike the objects
        // above.
        ObjectCache.getInstance().putValue(KEY_INIT_DATA_SAVE_TIME, initInfoSavingTime);
    }

    public static Long readInitInfoSavingTime() {
        // Passes the current time as the default, so when no time has been saved the result equals
        // now and any age computed from it comes out near zero.
        return (Long) ObjectCache.getInstance().getValue(KEY_INIT_DATA_SAVE_TIME, System.currentTimeMillis());
    }

    // 存储 个播发送卡片未读
    public static void saveAnchorCardView(int anchorCardView) {
        // Any int is stored as given, and only the value 2 also stamps the current time that
        // readAnchorCardViewTime returns.
        AppPrefs.getInstance().putInt(KEY_ANCHOR_CARD_VIEW, anchorCardView);
        if (anchorCardView == 2) {
            AppPrefs.getInstance().putLong(KEY_ANCHOR_CARD_VIEW_TIME, CurrentTimeUtils.getCurrentTime());
        }
    }

    public static int readAnchorCardView() {
        return AppPrefs.getInstance().getInt(KEY_ANCHOR_CARD_VIEW, 0);
    }

    // 读取 个播发送卡片未读时间
    public static long readAnchorCardViewTime() {
        // Returns 0 when saveAnchorCardView has never been called with 2, since only that method
        // writes this private key.
        return AppPrefs.getInstance().getLong(KEY_ANCHOR_CARD_VIEW_TIME, 0);
    }

    // 存储 白萝卜未读
    public static void saveRadishTips(boolean tips) {
        AppPrefs.getInstance().putBoolean(KEY_RADISH_TIPS, tips);
    }

    public static boolean readRadishTips() {
        // Defaults to true, so the tip counts as unread until false is saved.
        return AppPrefs.getInstance().getBoolean(KEY_RADISH_TIPS, true);
    }

    // 存储 音乐是否单曲循环
    public static void saveBgmSingleCycle(boolean bgmState) {
        AppPrefs.getInstance().putBoolean(KEY_BGM_SINGLE_CYCLE, bgmState);
    }

    public static Boolean readBgmSingleCycle() {
        return AppPrefs.getInstance().getBoolean(KEY_BGM_SINGLE_CYCLE, false);
    }

    // 存储 私密通道tips
    public static void savePmMode(boolean pmmode) {
        // The current uid is appended to the key, so uid 123 gives "key_pm_mode123"; each account
        // has its own flag, and a read uses whichever account is current at that moment.
        AppPrefs.getInstance().putBoolean(KEY_PM_MODE + AuthModel.get().getCurrentUid(), pmmode);
    }

    public static boolean readPmMode() {
        return AppPrefs.getInstance().getBoolean( KEY_PM_MODE+ AuthModel.get().getCurrentUid(), false);
    }

    // 存储 单人房间tips
    public static void saveSingleRoomTip(boolean pmmode) {
        // Uses a global key with no uid, so unlike savePmMode this flag is shared by every
        // account.
        AppPrefs.getInstance().putBoolean( KEY_SINGLE_ROOM_TIP, pmmode);

    }

    public static Boolean readSingleRoomTip() {
        return AppPrefs.getInstance().getBoolean(KEY_SINGLE_ROOM_TIP, true);
    }

    // 存储 新人礼包是否显示
    public static void saveNewUserGift(boolean isShow) {
        AppPrefs.getInstance().putBoolean(KEY_NEW_USER_GIFT, isShow);
    }

    public static boolean readNewUserGift() {
        return AppPrefs.getInstance().getBoolean(KEY_NEW_USER_GIFT, true);
    }

    // 存储 新人充值礼包
    public static void saveNewUserChargeGift(int isShow) {
        AppPrefs.getInstance().putInt(KEY_NEW_USER_CHARGE_GIFT, isShow);
    }

    public static int readNewUserChargeGift() {
        return AppPrefs.getInstance().getInt(KEY_NEW_USER_CHARGE_GIFT, 0);
    }

    // 存储 是否提示拆盒子消息
    public static void saveNeedBoxMsg(boolean isShow) {
        // Per-account key built the same way as in savePmMode, and reads default to true.
        AppPrefs.getInstance().putBoolean(KEY_BOX_MESSAGE + AuthModel.get().getCurrentUid(), isShow);
    }

    public static Boolean readNeedBoxMsg() {
        return AppPrefs.getInstance().getBoolean(KEY_BOX_MESSAGE + AuthModel.get().getCurrentUid(), true);
    }

    // 存储 白萝卜tips是否显示
    public static void saveShowRadishTip(boolean isShow) {
        // Per-account flag, separate from the global KEY_RADISH_TIPS flag that saveRadishTips
        // writes.
        AppPrefs.getInstance().putBoolean(KEY_SHOW_RADISH_TIP + AuthModel.get().getCurrentUid(), isShow);
    }

    public static boolean readShowRadishTip() {
        return AppPrefs.getInstance().getBoolean(KEY_SHOW_RADISH_TIP + AuthModel.get().getCurrentUid(), true);
    }

    // 存储 新用户送礼物是否弹出tips
    public static void saveNewGiftTypeTip(boolean isShow) {
        // Global rather than per account; the tip and its red-dot indicator use separate keys, and
        // both default to true.
        AppPrefs.getInstance().putBoolean(KEY_NEW_GIFT_TYPE_TIP, isShow);
    }

    public static boolean readNewGiftTypeTip() {
        return AppPrefs.getInstance().getBoolean(KEY_NEW_GIFT_TYPE_TIP, true);
    }

    // 存储 新用户送礼物tips是否显示小红点
    public static void saveNewGiftTypeTipIndicator(boolean isShow) {
        AppPrefs.getInstance().putBoolean(KEY_NEW_GIFT_TYPE_TIP_INDICATOR, isShow);
    }

    public static boolean readNewGiftTypeTipIndicator() {
        return AppPrefs.getInstance().getBoolean(KEY_NEW_GIFT_TYPE_TIP_INDICATOR, true);
    }

    // 存储 任意布尔值
    public static void saveBoolean(String key, boolean value) {
        // Writes under a key the caller supplies, so it can overwrite any AppPrefs key, including
        // the constants above; the public KEY_IS_FIRST_HOME_HIGH_PARTY_DIALOG can be passed here.
        AppPrefs.getInstance().putBoolean(key, value);
    }


    public static Boolean readBoolean(String key, boolean defaultValue) {
        return AppPrefs.getInstance().getBoolean(key, defaultValue);
    }


    /**
     * 保存一个kickOut
     */
    public static void saveKickOutRoom(String roomId) {
        // Reads the map for the current uid, so kicks are tracked per logged-in account.
        Map<String, Long> kickOutRoom = readKickOutRoom();
        if (kickOutRoom == null) {
            kickOutRoom = new HashMap<>();
        }
        // Prunes entries older than five minutes (5*60*1000 = 300,000 ms, small enough for int
        // arithmetic) before adding; for example, a room stored at time t is removed by a save at
        // t+301,000 ms.
        for (Iterator<Map.Entry<String, Long>> it = kickOutRoom.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> item = it.next();
            // 5min
            if ((CurrentTimeUtils.getCurrentTime() - item.getValue()) > 5 * 60 * 1000) {
                it.remove();
            }
        }
        // Being kicked from the same room again restarts its five-minute window.
        kickOutRoom.put(roomId, CurrentTimeUtils.getCurrentTime());
        String kickOutRoom2Json = new Gson().toJson(kickOutRoom);
        // Written under the same uid-suffixed key that readKickOutRoom used, so if the uid changes
        // between that read and this write, the map lands under the other account's key.
        AppPrefs.getInstance().putString(KEY_KICK_OUT_ROOM + AuthModel.get().getCurrentUid(), kickOutRoom2Json);
    }


    /**
     * 读取一个kick out room
     *
     * @return KickOutRoom
     */
    @Nullable
    public static Map<String, Long> readKickOutRoom() {
        // Returns null when nothing is stored for the current uid; expired entries are removed
        // only on the next save, so callers must compare timestamps themselves.
        String atMsgString = AppPrefs.getInstance().getString(KEY_KICK_OUT_ROOM + AuthModel.get().getCurrentUid(), null);

        if (TextUtils.isEmpty(atMsgString)) {
            return null;
        }
        return new Gson().fromJson(atMsgString, new TypeToken<Map<String, Long>>() {
        }.getType());
    }


    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }


    // 存储 极速消息数量
    public static void saveSeedMsgCount(int msgCount) {
        AppPrefs.getInstance().putInt(KEY_SPEED_MSG_COUNT, msgCount);
    }

    // 读取 极速消息数量
    public static int readSeedMsgCount() {
        return AppPrefs.getInstance().getInt(KEY_SPEED_MSG_COUNT, 0);
    }

    // 存储 at 我得消息 uuid
    public static void saveAtMsgUuid(String atMsgUuid) {
        // Follows the same prune-then-add pattern as saveRedPackage, with a thirty-day window.
        Map<String, Long> atMsgMap = readAtMsgUuid();
        if (atMsgMap == null) {
            atMsgMap = new HashMap<>();
        }
        // Thirty days is 30*24*60*60*1000 = 2,592,000,000 ms, which is above Integer.MAX_VALUE
        // (2,147,483,647), so the trailing L makes the product a long instead of an overflowed
        // int.
        for (Iterator<Map.Entry<String, Long>> it = atMsgMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Long> item = it.next();
            // 一个月
            if ((CurrentTimeUtils.getCurrentTime() - item.getValue()) > 30 * 24 * 60 * 60 * 1000L) {
                it.remove();
            }
        }
        atMsgMap.put(atMsgUuid, CurrentTimeUtils.getCurrentTime());
        String atMsgUuid2Json = new Gson().toJson(atMsgMap);
        AppPrefs.getInstance().putString(KEY_AT_MSG_UUID, atMsgUuid2Json);
    }

    // 读取 at 我得消息 uuid
    public static Map<String, Long> readAtMsgUuid() {
        // Uses a global key, not a per-account one as the kicked-out room map does, and returns
        // null when nothing is stored.
        String atMsgString = AppPrefs.getInstance().getString(KEY_AT_MSG_UUID, null);

        if (TextUtils.isEmpty(atMsgString)) {
            return null;
        }
        return new Gson().fromJson(atMsgString, new TypeToken<Map<String, Long>>() {
        }.getType());
    }

    // 收藏房间 index
    private static final String KEY_COLLECTION_ROOM_INDEX = "key_collection_room_index";

    public static void saveCollectionRoomIndex(int index) {
        AppPrefs.getInstance().putInt(KEY_COLLECTION_ROOM_INDEX, index);
    }

    public static int readCollectionRoomIndex() {
        return AppPrefs.getInstance().getInt(KEY_COLLECTION_ROOM_INDEX, 0);
    }

    /** 获取极速消息动画消失的时间 */
    public static Long readSpeedyMessageGoneTime() {
        // The 0L default means no gone time has been saved; the cast to Long requires that
        // putValue was given a Long.
        return (Long) ObjectCache.getInstance().getValue(KEY_SPEEDY_MESSAGE_GONE_TIME, 0L);
    }

    /** 保存极速消息动画消失的时间*/
    public static void saveSpeedyMessageGoneTime(Long time) {
        ObjectCache.getInstance().putValue(KEY_SPEEDY_MESSAGE_GONE_TIME, time);
    }

    /** 获取FaceList */
    @Nullable
    public static String readFaceList() {
        // Returns the raw JSON string, or null when none has been saved, and leaves parsing to the
        // caller.
        return (String) ObjectCache.getInstance().getValue(KEY_FACE_LIST_INFO, null);
    }

    /** 保存FaceList */
    public static void saveFaceList(String faceListJson) {
        ObjectCache.getInstance().putValue(KEY_FACE_LIST_INFO, faceListJson);
    }

    public static void saveNobleConfigs(String nobleConfigsJson) {
        AppPrefs.getInstance().putString(KEY_INIT_DATA_NOBLE_CONFIGS, nobleConfigsJson);
    }

    public static Map<String, NobleConfig> readNobleConfigs() {
        // The null default plus isEmpty makes both a missing value and an empty string return null
        // instead of an empty map.
        String configJson = AppPrefs.getInstance().getString(KEY_INIT_DATA_NOBLE_CONFIGS, null);
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        // Decodes into NobleConfig values keyed by string through the TypeToken; malformed JSON
        // makes Gson throw JsonSyntaxException here.
        return new Gson().fromJson(configJson, new TypeToken<Map<String, NobleConfig>>() {
        }.getType());
    }

    public static void saveNobleRights(String nobleRightsJson) {
        AppPrefs.getInstance().putString(KEY_INIT_DATA_NOBLE_RIGHTS, nobleRightsJson);
    }

    public static Map<String, NobleRight> readNobleRights() {
        String rightJson = AppPrefs.getInstance().getString(KEY_INIT_DATA_NOBLE_RIGHTS, null);
        if (TextUtils.isEmpty(rightJson)) {
            return null;
        }
        // Decodes the same way as readNobleConfigs, but with NobleRight values.
        return new Gson().fromJson(rightJson, new TypeToken<Map<String, NobleRight>>() {
        }.getType());
    }

    public static void saveNobleVersion(String nobleVersion) {
        AppPrefs.getInstance().putString(KEY_INIT_DATA_NOBLE_VERSION, nobleVersion);
    }

    public static String readNobleVersion() {
        // Like readSplashPicture, leaves the result for an unsaved value to AppPrefs.
        return AppPrefs.getInstance().getString(KEY_INIT_DATA_NOBLE_VERSION);
    }

    /** 保存TicketInfo */
    public static void saveTicketInfo(TicketInfo ticketInfo) {
        ObjectCache.getInstance().putObject(KEY_TICKET_INFO, ticketInfo);
    }

    /** 读取TicketInfo */
    public static TicketInfo readTicketInfo() {
        return (TicketInfo) ObjectCache.getInstance().getObject(KEY_TICKET_INFO);
    }

    /** 存储当前需要显示的tab*/
    public static void saveMainTabInfoList(List<MainTabInfo> mainTabInfoList) {
        // Goes to SharedPreferenceUtils rather than AppPrefs, so the tab list sits in a different
        // store from the other JSON here; Gson encodes a null list as the text "null".
        SharedPreferenceUtils.put(KEY_MAIN_TAB_DATA, new Gson().toJson(mainTabInfoList));
    }

    /** 读取当前需要显示的tab*/
    @Nullable
    public static List<MainTabInfo> readMainTabInfoList() {
        // An empty-string default marks that nothing is stored, and String.valueOf turns the
        // returned Object into text before that check.
        String tabInfoListJson = String.valueOf(SharedPreferenceUtils.get(KEY_MAIN_TAB_DATA, ""));
        if (TextUtils.isEmpty(tabInfoListJson)) {
            return null;
        }
        // The TypeToken keeps List<MainTabInfo>, so elements decode as MainTabInfo instead of as
        // generic maps.
        return new Gson().fromJson(tabInfoListJson, new TypeToken<List<MainTabInfo>>() {
        }.getType());
    }
}
