/*
 * Answers questions about a user's noble rank and loads the images tied to it. Rank checks look up
 * a NobleRight or NobleConfig for a level in the NobleDataManager singleton, and fall back to a
 * fixed default when there is none. Chat room messages, chat room members and mic members each
 * carry an extension map keyed by account. The getters read one key from that account's entry and
 * turn it into a string, boolean or int. Resource strings are sorted by getResourceType into local
 * PNG names, URLs, colors, SVGA files and bubble images, and each loader uses that type to pick a
 * file path, a URL or an early return before handing work to Glide or BitmapFactory.
 */
package com.pelmebex.core.noble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ExtensionUtil;
import com.pelmebex.core.utils.ImageSplitter;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * 爵位权限相关
 */
public class NobleUtil {

    /**
     * 判断是否有权限，防止踢麦
     *
     * @return 如果可以 返回 true, 反之 返回 false
     */
    public static boolean canKickMicroOrNot(int nobleLevel) {
        // A level with no NobleRight entry has no protection, so the answer defaults to true. Only
        // a right whose prevent flag is set returns false.
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(nobleLevel);
        if (nobleRight == null) {
            return true;
        }
        return !nobleRight.isPrevent();
    }

    /**
     * 防止踢麦
     *
     * @param nobleLevel 消息接收者爵位
     * @return true 可以踢麦
     */
    public static boolean canKickMicroOrNot(String nobleLevel) {
        // An empty string counts as no rank and allows the kick. Otherwise the string goes through
        // Integer.valueOf, so it must hold a decimal integer such as "3".
        if (TextUtils.isEmpty(nobleLevel)) {
            return true;
        }
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(Integer.valueOf(nobleLevel));
        if (nobleRight == null) {
            return true;
        }
        return !nobleRight.isPrevent();
    }

    /**
     * 判断是否有权限显示开场横幅, 进场提示
     *
     * @return true表示可以显示
     */
    public static boolean canShowEnterRoomWelcome(int nobleLevel) {
        // Levels of zero or below are refused without asking the manager. Unlike the kick check, a
        // missing right denies rather than permits.
        if (nobleLevel <= 0) {
            return false;
        }

        NobleRight nobleRight = NobleDataManager.get().getNobleRight(nobleLevel);
        if (nobleRight == null) {
            return false;
        }

        return nobleRight.isEnterNotice();
    }

    /**
     * 爵位 对应Onlines勋章，用户勋章，屏幕中间勋章
     */
    public static String getBadgeByLevel(int nobleLevel) {
        // getBiggerBadge picks the entry: index 1 for levels 1 to 7, index 0 for any other level.
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleLevel);
        if (nobleConfig == null) {
            return "";
        }

        return getBiggerBadge(nobleConfig.getBadge(), nobleLevel);
    }

    /**
     * getSmallBadge takes index 0 for every level. So for a level 3 whose badges are [a, b], this
     * returns a while getBadgeByLevel returns b.
     */
    public static String getSmallBadgeByLevel(int nobleLevel) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleLevel);
        if (nobleConfig == null) {
            return "";
        }
        return getSmallBadge(nobleConfig.getBadge(), nobleLevel);
    }

    /**
     * An unknown level gives an empty name rather than null, so the result can go straight into
     * text.
     */
    public static String getNobleName(int nobleLevel) {
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(nobleLevel);
        if (nobleRight == null) {
            return "";
        }
        return nobleRight.getName();
    }

    /**
     * Same lookup as the int overload after parsing the string. An empty string short-circuits to
     * an empty name.
     */
    public static String getNobleName(String nobleLevel) {
        if (TextUtils.isEmpty(nobleLevel)) {
            return "";
        }
        NobleRight nobleRight = NobleDataManager.get().getNobleRight(Integer.valueOf(nobleLevel));
        if (nobleRight == null) {
            return "";
        }
        return nobleRight.getName();
    }

    /**
     * 获取对应的用户横幅背景
     */
    public static String getBannerByLevel(int nobleLevel) {
        // Only the first configured banner is used. A missing config and a null or empty banner
        // list both give an empty string.
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleLevel);
        if (nobleConfig == null || CollectionUtils.isEmpty(nobleConfig.getBanner())) {
            return "";
        }
        return nobleConfig.getBanner().get(0);
    }

    /**
     * 根据等级获取对应的进场特效
     */
    public static String getOpenEffectByLevel(int nobleLevel) {
        // Unlike the banner getter, a missing config or an empty effect list is reported as null,
        // not as an empty string.
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleLevel);
        if (nobleConfig == null) {
            return null;
        }
        List<String> openEffects = nobleConfig.getOpenEffect();
        if (CollectionUtils.isEmpty(openEffects)) {
            return null;
        }

        return openEffects.get(0);
    }

    /**
     * True only when the first configured effect ends in .svga, compared case-insensitively, so
     * "Enter.SVGA" counts. This is the same suffix test getResourceType uses for type 4.
     */
    public static boolean needShowSvgaOpenEffect(int nobleLevel) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleLevel);
        if (nobleConfig == null) {
            return false;
        }
        List<String> openEffects = nobleConfig.getOpenEffect();
        if (CollectionUtils.isEmpty(openEffects)) {
            return false;
        }
        String openEffect = openEffects.get(0);
        return openEffect.toLowerCase().endsWith(".svga");
    }

    /**
     * 用爵位配置补全用户缺少的横幅和进场特效
     */
    public static UserInfo setCompletedNobleInfo(UserInfo userInfo) {
        // Changes the NobleInfo held by userInfo in place and returns the same UserInfo. Values
        // the user already has win: the config's first banner and first open effect only fill
        // fields that are empty. A user without noble data, or whose level has no config, comes
        // back untouched.
        if (userInfo.getNobleUsers() == null) {
            return userInfo;
        }
        NobleInfo nobleInfo = userInfo.getNobleUsers();
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(nobleInfo.getLevel());
        if (nobleConfig == null) {
            return userInfo;
        }
        if (TextUtils.isEmpty(nobleInfo.getBanner())) {
            List<String> banners = nobleConfig.getBanner();
            if (!CollectionUtils.isEmpty(banners)) {
                nobleInfo.setBanner(banners.get(0));
            }
        }
        if (TextUtils.isEmpty(nobleInfo.getOpenEffect())) {
            List<String> openEffects = nobleConfig.getOpenEffect();
            if (!CollectionUtils.isEmpty(openEffects)) {
                nobleInfo.setOpenEffect(openEffects.get(0));
            }
        }
        userInfo.setNobleInfo(nobleInfo);
        return userInfo;
    }

    private static String getBiggerBadge(List<String> badges, int nobleLevel) {
        if (CollectionUtils.isEmpty(badges)) {
            return "";
        }

        // Levels 1 through 7 each take index 1 and every other level falls through to index 0. For
        // level 3 with [small, big] this returns big; for level 9 it returns small.
        if (nobleLevel == 1) {
            return badges.get(1);
        } else if (nobleLevel == 2) {
            return badges.get(1);
        } else if (nobleLevel == 3) {
            return badges.get(1);
        } else if (nobleLevel == 4) {
            return badges.get(1);
        } else if (nobleLevel == 5) {
            return badges.get(1);
        } else if (nobleLevel == 6) {
            return badges.get(1);
        } else if (nobleLevel == 7) {
            return badges.get(1);
        }
        return badges.get(0);
    }

    private static String getSmallBadge(List<String> badges, int nobleLevel) {
        if (CollectionUtils.isEmpty(badges)) {
            return "";
        }
        // Every branch returns index 0, so the level never changes which entry is returned.
        if (nobleLevel == 1) {
            return badges.get(0);
        } else if (nobleLevel == 2) {
            return badges.get(0);
        } else if (nobleLevel == 3) {
            return badges.get(0);
        } else if (nobleLevel == 4) {
            return badges.get(0);
        } else if (nobleLevel == 5) {
            return badges.get(0);
        } else if (nobleLevel == 6) {
            return badges.get(0);
        } else if (nobleLevel == 7) {
            return badges.get(0);
        }
        return badges.get(0);
    }

    /**
     * 判断用户是否有该权限
     */
    private static boolean hasRightToDo(String right, int nobleLevel) {
        //未列出的权限默认视为拥有
        boolean isHide = true;

        // These guards run before the switch, so the grant-by-default only applies to a positive
        // level that has a NobleRight. A non-positive level, an empty right name or an unknown
        // level is refused.
        if (nobleLevel <= 0 || TextUtils.isEmpty(right)) {
            return false;
        }

        NobleRight nobleRight = NobleDataManager.get().getNobleRight(nobleLevel);
        if (nobleRight == null) {
            return false;
        }

        switch (right) {
            case "open_effect": //进场特效
                isHide = nobleRight.isOpenEffect();
                break;
            case "badge": //勋章(在线列表)
                // The badge right holds if any one of the user, room or screen medal flags is set.
                isHide = nobleRight.isUserMedal() || nobleRight.isRoomMedal() || nobleRight.isScreenMedal();
                break;
            case "halo": //麦位特效
                isHide = nobleRight.isMicHalo();
                break;
            case "headwear": //用户头框
                isHide = nobleRight.isMicDecorate();
                break;
            case "bubble": //聊天气泡
                isHide = nobleRight.isChatBubble();
                break;
            case "banner":
                isHide = nobleRight.isEnterNotice();
                break;
            default:
                break;
        }
        return isHide;
    }

    /**
     * The member's extension map is keyed by account. The entry under the member's own account is
     * cast to a map of that member's fields. A missing account, map or entry returns null.
     */
    private static Map<String, Object> getExtension(ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null || TextUtils.isEmpty(chatRoomMember.getAccount()) || chatRoomMember.getExtension() == null) {
            return null;
        }

        Object info = chatRoomMember.getExtension().get(chatRoomMember.getAccount());
        if (info == null) {
            return null;
        }
        return (Map) info;
    }

    /**
     * Same account-keyed lookup as the chat room member overload, applied to a mic member's
     * extension.
     */
    private static Map<String, Object> getExtension(MicMemberInfo micMemberInfo) {
        if (micMemberInfo == null || TextUtils.isEmpty(micMemberInfo.getAccount()) || micMemberInfo.getExtension() == null) {
            return null;
        }

        Object info = micMemberInfo.getExtension().get(micMemberInfo.getAccount());
        if (info == null) {
            return null;
        }
        return (Map) info;
    }

    /**
     * Normalizes a level that may arrive as a String or an Integer. Any other type, such as Long
     * or Double, yields null.
     */
    private static String getLevel(Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof String) {
            return (String) object;
        }

        if (object instanceof Integer) {
            return String.valueOf(object);
        }

        return null;
    }

    /**
     * Any NullPointerException thrown while ExtensionUtil.getAccount reads the message is
     * swallowed and treated as no account. The level is then read under "level" from that
     * account's extension entry and normalized by getLevel(Object).
     */
    public static String getNobleLevel(ChatRoomMessage message) {
        if (message == null) {
            return null;
        }
        String account = null;
        try {
            account = ExtensionUtil.getAccount(message);
        } catch (NullPointerException ex) {
        }
        if (TextUtils.isEmpty(account)) {
            return null;
        }

        Map<String, Object> info = ExtensionUtil.getExtension(message, account);
        if (info == null) {
            return null;
        }
        return getLevel(info.get("level"));
    }

    /**
     * Returns the value under markName as its toString, or an empty string when the account's
     * entry or the key is missing. The account comes from the caller and is not read from the
     * message.
     */
    public static String getLevel(String markName, ChatRoomMessage message, String account) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, account);
        if (info == null) {
            return "";
        }

        if (info.get(markName) == null) {
            return "";
        }
        return info.get(markName).toString();
    }

    /**
     * Same as the three-argument form, but the account is read from the message. Unlike
     * getNobleLevel, an exception from getAccount is not caught here.
     */
    public static String getLevel(String markName, ChatRoomMessage message) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, ExtensionUtil.getAccount(message));
        if (info == null) {
            return "";
        }

        if (info.get(markName) == null) {
            return "";
        }
        return info.get(markName).toString();
    }

    /**
     * Same key lookup with the message's own account. Like getNamePlate below, it gives an empty
     * string when either the entry or the key is missing.
     */
    public static String getCarName(String markName, ChatRoomMessage message) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, ExtensionUtil.getAccount(message));
        if (info == null || info.get(markName) == null) {
            return "";
        }
        return info.get(markName).toString();
    }

    /**
     * The value is unboxed directly as a boolean, so the key must hold a Boolean. A missing entry
     * or key means false.
     */
    public static boolean getIsNewUser(String markName,  ChatRoomMessage message) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, ExtensionUtil.getAccount(message));
        if (info == null || info.get(markName) == null) {
            return false;
        }

        boolean result = (boolean)info.get(markName);
        return result;
    }

    public static boolean getIsNewUser(String markName, ChatRoomMessage message, String account) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, account);
        if (info == null || info.get(markName) == null) {
            return false;
        }

        return (boolean)info.get(markName);
    }

    public static String getNamePlate(String markName, ChatRoomMessage message) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, ExtensionUtil.getAccount(message));
        if (info == null || info.get(markName) == null) {
            return "";
        }

        return info.get(markName).toString();
    }

    /**
     * Turns the value under markName into a string. Integer, Long, Float and Double go through
     * String.valueOf, a Boolean becomes "1" or "0", and anything else is cast to String. For
     * example, true gives "1" and 3L gives "3".
     */
    public static String getResource(String markName, ChatRoomMessage message,  String account) {
        if (message == null || TextUtils.isEmpty(account) || TextUtils.isEmpty(markName)) {
            return "";
        }

        Map<String, Object> info = ExtensionUtil.getExtension(message, account);
        if (info == null) {
            return "";
        }

        Object object = info.get(markName);
        if (object == null) {
            return "";
        }

        if (info.get(markName) instanceof Integer) {
            return String.valueOf(object);
        }

        if (info.get(markName) instanceof Long) {
            return String.valueOf(object);
        }

        if (info.get(markName) instanceof Float) {
            return String.valueOf(object);
        }

        if (info.get(markName) instanceof Double) {
            return String.valueOf(object);
        }

        // Booleans are mapped to digits rather than "true" or "false", so callers get the same
        // form a numeric flag of 1 or 0 would give.
        if (object instanceof Boolean) {
            Boolean getValue = (Boolean) object;
            if (getValue) {
                return "1";
            } else {
                return "0";
            }
        }
        return (String) object;
    }

    /**
     * If the key is absent, the answer falls back to getIsDefUser with UserInfo.DEF_USER. A
     * present value must be a Boolean.
     */
    public static boolean getIsOfficial(String markName, ChatRoomMessage message) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, ExtensionUtil.getAccount(message));
        if (info == null) {
            return false;
        }

        if (info.get(markName) == null) {
            return getIsDefUser(UserInfo.DEF_USER, message);
        }

        return (boolean)info.get(markName);
    }

    /**
     * True only when the value under markName unboxes to the int 2, so the stored value must be an
     * Integer. A missing entry or key gives false.
     */
    public static boolean getIsDefUser(String markName, ChatRoomMessage message) {
        Map<String, Object> info = ExtensionUtil.getExtension(message, ExtensionUtil.getAccount(message));
        if (info == null || info.get(markName) == null) {
            return false;
        }

        return (int) info.get(markName) == 2;
    }

    /**
     * Only strings that getResourceType classes as colors, meaning those that start with "#", are
     * parsed; anything else gives opaque white. Characters 1 to 6 are read as hex pairs for red,
     * green and blue, so "#FF8000" gives argb(255, 255, 128, 0). Alpha is always 255, and anything
     * after the seventh character is ignored.
     */
    public static int getColor(String color) {
        if (TextUtils.isEmpty(color) || getResourceType(color) != 3) {
            return Color.argb(255, 255, 255, 255);
        }


        // Each channel starts at 255 and is assigned in turn, so a parse failure keeps the
        // channels already read and leaves the rest at 255. "#12ZZ00" gives argb(255, 18, 255,
        // 255), and a short "#FF" ends with all three at 255.
        int R = 255, G = 255, B = 255;
        try {
            R = Integer.valueOf(color.substring(1, 3), 16);
            G = Integer.valueOf(color.substring(3, 5), 16);
            B = Integer.valueOf(color.substring(5, 7), 16);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Color.argb(255, R, G, B);
    }

    /**
     * The path is built from the resource type: a plain name becomes <resource path>/<name>.png,
     * and an http string is used as it is. Decoding runs synchronously on the calling thread. If
     * the file cannot be opened, the exception is printed and a BitmapDrawable around a null
     * bitmap is returned rather than null.
     */
    public static Drawable getDrawable(Context context, String res) {
        String baseUrl = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(res)) {
            return null;
        }

        int resourceType = getResourceType(res);
        String url = "";
        if (resourceType == 1) {
            url = baseUrl + File.separator + res + ".png";
        } else if (resourceType == 2) {
            url = res;
        }

        Bitmap image = null;
        try {
            image = BitmapFactory.decodeStream(new FileInputStream(url));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return new BitmapDrawable(context.getResources(), image);
    }

    /**
     * Returns a path only for plain names (type 1). For name "crown" and resource path /data/res,
     * it returns /data/res/crown.png. URLs, colors, SVGA and bubble names give an empty string.
     */
    public static String getLocalResourcePath(String res) {
        String baseUrl = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(res) || getResourceType(res) != 1) {
            return "";
        }
        return baseUrl + File.separator + res + ".png";
    }

    /**
     * The order of the tests matters. The .svga suffix is checked before the http prefix, so an
     * SVGA URL is type 4, not 2. The bubble prefix is checked after the http and "#" tests. Codes:
     * -1 empty, 1 plain name, 2 http, 3 color, 4 SVGA, 5 bubble. The svga, http and bubble tests
     * ignore case; the "#" test is literal.
     */
    public static int getResourceType(String res) {
        if (TextUtils.isEmpty(res)) {
            return -1;
        }
        if (res.toLowerCase().endsWith(".svga")){
            return 4;
        }
        if (res.toLowerCase().startsWith("http")) {
            return 2;
        } else if (res.startsWith("#")) {
            return 3;
        }
        if (res.toLowerCase().startsWith("bubble")) {
            return 5;
        }
        return 1;
    }

    public static void loadResource(String res, ImageView image) {
        loadResource(res, image, 0);
    }

    /**
     * Plain names load the local PNG and http strings load the URL. A color returns before the
     * view is touched. The FIT_XY scale type is set before the context checks, so it stays even
     * when loading is then skipped.
     */
    public static void loadResource(String res, ImageView image, int defaultImgResId) {
        String baseUrl = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(res)) {
            return;
        }

        String url = "";
        int resourceType = getResourceType(res);
        if (resourceType == 1) {
            url = baseUrl + File.separator + res + ".png";
        } else if (resourceType == 3) {   //颜色处理
            return;
        } else if (resourceType == 2) { //网络请求
            url = res;
        }

        image.setScaleType(ImageView.ScaleType.FIT_XY);
        Context context = image.getContext();
        // Glide refuses to start a load for a destroyed activity. Loading is therefore skipped
        // when the view's context is a destroyed FragmentActivity or Activity; other context types
        // are loaded without this check.
        if (context == null) {
            return;
        }
        if (context instanceof FragmentActivity) {
            if (((FragmentActivity) context).isDestroyed()) {
                return;
            }
        } else if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }

        // Only the original source data is cached on disk. Glide's transformations are skipped so
        // the FIT_XY scale type alone sizes the image. defaultImgResId, which the two-argument
        // overload passes as 0, is shown while loading.
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(defaultImgResId)
                .dontTransform()
                .into(image);
    }

    /**
     * Sets the result as the view's background rather than an image. Bubble resources are read
     * from disk here and never go through Glide. URLs and plain names go through Glide, and colors
     * return early.
     */
    public static void loadResource(Context context, String res, View view) {
        String baseUrl = NobleDataManager.get().getResourcePath();
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(res)) {
            return;
        }

        String url = "";
        int resourceType = getResourceType(res);
        if (resourceType == 5) {
            // A bubble first looks for an Android-specific <name>_android.png and falls back to
            // <name>.png. If neither file exists, the background is left as it was.
            String androidUrl = baseUrl + File.separator + res + "_android.png";
            File file = new File(androidUrl);
            if (!file.exists()) {
                androidUrl = baseUrl + File.separator + res + ".png";
                file = new File(androidUrl);
                if (!file.exists()) {
                    return;
                }
            }
            url = androidUrl;
        } else if (resourceType == 2) { //网络请求
            url = res;
        } else if (resourceType == 1) {
            url = baseUrl + File.separator + res + ".png";
        } else if (resourceType == 3) {   //颜色处理
            return;
        }

        if (resourceType == 5) {
            Bitmap image = null;
            try {
                image = BitmapFactory.decodeStream(new FileInputStream(url));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A file that could not be opened or decoded leaves the view background unchanged, as a
            // missing one does.
            if (image == null) {
                return;
            }
            // BitmapFactory gives a non-null chunk only when the PNG holds compiled nine-patch
            // data. That data lets the bubble stretch around its content instead of scaling as a
            // whole.
            byte[] chunk = image.getNinePatchChunk();

            if (NinePatch.isNinePatchChunk(chunk) && chunk != null) {
                // The padding is 8dp rounded to pixels, so at density 3.0 it is (int)(24 + 0.5) =
                // 24 px. Left and right use this padding, while top and bottom use a third of the
                // bitmap height: a 90 px tall bubble gets 30 px each.
                int padding = (int) ((8.0f * context.getResources().getDisplayMetrics().density) + 0.5f);

                NinePatchDrawable npd = new NinePatchDrawable(context.getResources(), image, chunk, new
                        Rect(padding, image.getHeight() / 3, padding, image.getHeight() / 3), null);

                view.setBackground(npd);
            } else {
                // Without nine-patch data the bitmap becomes a plain drawable and is stretched to
                // the view's bounds.
                BitmapDrawable bmp = new BitmapDrawable(context.getResources(), image);
                view.setBackground(bmp);
            }
            return;
        }

        // A ViewTarget ties the request to this view and its size. onResourceReady sets the
        // background only when the load succeeds, so a failed load keeps the old background.
        GlideApp.with(view.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .dontTransform()
                .into(new ViewTarget<View, Drawable>(view) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                    }
                });
    }

    /**
     * The bitmap is loaded with the application context, so the request is not bound to an
     * activity's lifecycle, and submit() runs it with no view target. ImageSplitter.split cuts the
     * bitmap into frames that play for 66 ms each in an endless loop. The drawable is set through
     * post so it is applied on the view's main thread.
     */
    public static void loadHeadWear(String url, ImageView imageView) {
       GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        List<Drawable> drawables =  ImageSplitter.split(resource);
                        AnimationDrawable anim = new AnimationDrawable();
                        for (int i = 0; i < drawables.size(); i++) {
                            Drawable frame = drawables.get(i);
                            anim.addFrame(frame, 66/*delay*/);
                        }
                        imageView.post(()-> {
                            imageView.setImageDrawable(anim);
                            anim.setOneShot(false);
                            anim.start();
                        });
                        return false;
                    }
                }).submit();
    }

    public static void loadHeadWears(String url, ImageView imageView) {
        // The URL is stored as the view's tag before loading, so that onResourceReady can tell
        // whether the view still wants this image. The image is cleared first, so the previous
        // headwear is not shown while the new one loads.
        imageView.setTag(url);

        imageView.setImageDrawable(null);
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // If the view was given another URL while this bitmap was loading, as
                        // happens when list rows are reused, the frames are not built and the
                        // later request wins.
                        if (!url.equals(imageView.getTag())) {
                            return false;
                        }
                        List<Drawable> drawables =  ImageSplitter.splits(url, resource);
                        AnimationDrawable anim = new AnimationDrawable();
                        for (int i = 0; i < drawables.size(); i++) {
                            Drawable frame = drawables.get(i);
                            anim.addFrame(frame, 66/*delay*/);
                        }
                        imageView.post(()-> {
                            imageView.setImageDrawable(anim);
                            anim.setOneShot(false);
                            anim.start();
                        });
                        return false;
                    }
                }).submit();
    }

    /**
     * Works like loadHeadWear, but this method sets no tag. The caller must set the tag under
     * tagId before calling.
     */
    public static void loadMicHeadWear(String url, ImageView imageView, int tagId, String tagValue) {
        GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The frames are applied only when the view's tag under tagId still equals
                        // tagValue at the moment the bitmap arrives. A missing tag drops the
                        // result.
                        if (imageView.getTag(tagId) == null) {
                            return false;
                        }
                        if (!imageView.getTag(tagId).equals(tagValue)) {
                            return false;
                        }
                        List<Drawable> drawables =  ImageSplitter.split(resource);
                        AnimationDrawable anim = new AnimationDrawable();
                        for (int i = 0; i < drawables.size(); i++) {
                            Drawable frame = drawables.get(i);
                            anim.addFrame(frame, 66/*delay*/);
                        }
                        imageView.post(()-> {
                            imageView.setImageDrawable(anim);
                            anim.setOneShot(false);
                            anim.start();
                        });
                        return false;
                    }
                }).submit();
    }

    /**
     * Reads the account from the message, swallowing a NullPointerException as getNobleLevel does,
     * then delegates to the three-argument getResource. No account gives an empty string.
     */
    public static String getResource(String markName, ChatRoomMessage message) {
        if (message == null) {
            return "";
        }
        String account = null;
        try {
            account = ExtensionUtil.getAccount(message);
        } catch (NullPointerException ex) {
        }
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        return getResource(markName, message, account);
    }

    /**
     * getLevel returns 0 when the member has no extension entry or no level, and that case is
     * refused before the NobleRight lookup.
     */
    private static boolean hasRightToDo(String right, ChatRoomMember chatRoomMember) {
        if (TextUtils.isEmpty(right) || chatRoomMember == null) {
            return false;
        }
        int nobleLevel = getLevel(chatRoomMember);
        if (nobleLevel == 0) {
            return false;
        }
        return hasRightToDo(right, nobleLevel);
    }

    public static String getLevel(String markName, ChatRoomMember chatRoomMember) {
        Map<String, Object> info = getExtension(chatRoomMember);
        if (info == null) {
            return "";
        }

        if (info.get(markName) == null) {
            return "";
        }
        return info.get(markName).toString();
    }

    /**
     * Numbers come back as strings, but other values, including Boolean and String, are returned
     * unchanged. A missing key returns null; only a missing member, account, extension or entry
     * gives "".
     */
    public static Object getResource(String markName, ChatRoomMember chatRoomMember) {
        if (chatRoomMember == null || TextUtils.isEmpty(chatRoomMember.getAccount()) || chatRoomMember.getExtension() == null) {
            return "";
        }

        Object info = chatRoomMember.getExtension().get(chatRoomMember.getAccount());
        if (info == null) {
            return "";
        }
        Map<String, Object> extension = (Map) info;

        if (extension.get(markName) instanceof Integer) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Long) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Float) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Double) {
            return String.valueOf(extension.get(markName));
        }

        return extension.get(markName);
    }

    /**
     * A String level is parsed as a decimal integer and an Integer is used directly. Missing data
     * and any other type count as 0, which the hasRightToDo overloads treat as no rank.
     */
    private static int getLevel(ChatRoomMember chatRoomMember) {
        Map<String, Object> info = getExtension(chatRoomMember);
        if (info == null) {
            return 0;
        }

        Object level = info.get("level");

        if (level == null) {
            return 0;
        }
        if (level instanceof String) {
            String level_ = (String) level;
            return Integer.valueOf(level_);
        }
        if (level instanceof Integer) {
            return (int) level;
        }
        return 0;
    }

    /**
     * Counts, by reflection, the declared fields of the level's NobleRight whose value is a Byte
     * greater than zero. With byte fields set to 1, 0 and 2, the count is 2. Fields of other types
     * are skipped, an unknown level gives 0, and any exception inside the loop makes the whole
     * count 0.
     */
    public static int getNobleRightItemCounts(int nobleLevel) {
        NobleRight right = NobleDataManager.get().getNobleRight(nobleLevel);
        if (right == null) {
            return 0;
        }
        int count = 0;

        Field[] fields = NobleRight.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(right);
                // Field.get boxes a primitive byte field into a Byte, so such fields pass this
                // test through the Byte.class comparison.
                if (object.getClass().equals(byte.class) || object.getClass().equals(Byte.class)) {
                    byte value = (byte) object;
                    if (value > 0) {
                        count++;
                    }
                }
            }
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same conversion as the member getResource, but any non-numeric value is cast to String. A
     * missing key therefore returns null, while a missing member, account, extension or entry
     * gives "".
     */
    public static String getHeadResource(String markName, MicMemberInfo micMemberInfo) {
        if (micMemberInfo == null || TextUtils.isEmpty(micMemberInfo.getAccount()) || micMemberInfo.getExtension() == null) {
            return "";
        }

        Object info = micMemberInfo.getExtension().get(micMemberInfo.getAccount());
        if (info == null) {
            return "";
        }
        Map<String, Object> extension = (Map) info;

        if (extension.get(markName) instanceof Integer) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Long) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Float) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Double) {
            return String.valueOf(extension.get(markName));
        }

        return (String) extension.get(markName);
    }

    public static String getLevel(String markName, MicMemberInfo micMemberInfo) {
        Map<String, Object> info = getExtension(micMemberInfo);
        if (info == null) {
            return "";
        }

        if (info.get(markName) == null) {
            return "";
        }
        return info.get(markName).toString();
    }

    /**
     * Same gate as the chat room member version, using the level read from the mic member's
     * extension.
     */
    private static boolean hasRightToDo(String right, MicMemberInfo micMemberInfo) {
        if (TextUtils.isEmpty(right) || micMemberInfo == null) {
            return false;
        }
        int nobleLevel = getLevel(micMemberInfo);
        if (nobleLevel == 0) {
            return false;
        }
        return hasRightToDo(right, nobleLevel);
    }

    private static int getLevel(MicMemberInfo micMemberInfo) {
        Map<String, Object> info = getExtension(micMemberInfo);
        if (info == null) {
            return 0;
        }

        Object level = info.get("level");

        if (level == null) {
            return 0;
        }
        if (level instanceof String) {
            String level_ = (String) level;
            return Integer.valueOf(level_);
        }
        if (level instanceof Integer) {
            return (int) level;
        }
        return 0;
    }

    /**
     * Mirrors the chat room member getResource: numbers become strings, while other values and
     * missing keys (null) come back unchanged.
     */
    public static Object getResource(String markName, MicMemberInfo micMemberInfo) {
        if (micMemberInfo == null || TextUtils.isEmpty(micMemberInfo.getAccount()) || micMemberInfo.getExtension() == null) {
            return "";
        }

        Object info = micMemberInfo.getExtension().get(micMemberInfo.getAccount());
        if (info == null) {
            return "";
        }
        Map<String, Object> extension = (Map) info;

        if (extension.get(markName) instanceof Integer) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Long) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Float) {
            return String.valueOf(extension.get(markName));
        }

        if (extension.get(markName) instanceof Double) {
            return String.valueOf(extension.get(markName));
        }

        return extension.get(markName);
    }
}
