/*
 * Every method builds an Intent and starts it at once, adding FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity, because Android will not start an Activity from other contexts
 * without it. Web pages open in CommonWebViewActivity with a URL from UriProvider. Screens named
 * by string are resolved only when started, so a renamed or moved class fails with
 * ActivityNotFoundException at run time rather than at compile time.
 */
package com.pelmebex.moshen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.moshen.ui.setting.FeedbackActivity;
import com.pelmebex.moshen.ui.user.ModifyPhotosActivity;
import com.pelmebex.moshen.ui.user.UserInfoModifyActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;

/**
 * Static helpers that open the app's screens. Screens that themselves call back into this class are named by
 * class name, so neither has to be built before the other.
 */
public final class Navigator {
    private static final String USER_INFO = "com.pelmebex.moshen.ui.user.UserInfoActivity";
    private static final String SETTING = "com.pelmebex.moshen.ui.setting.SettingActivity";
    private static final String MY_VOICE = "com.pelmebex.moshen.audio.MyVoiceActivity";
    private static final String RECORDING_VOICE = "com.pelmebex.moshen.audio.RecordingVoiceActivity";
    private static final String AV_ROOM = "com.pelmebex.moshen.avroom.activity.AVRoomActivity";
    private static final String MY_RECOMMEND_CARD = "com.pelmebex.moshen.avroom.recommendcard.MyRecommendCardActivity";

    private Navigator() {
    }

    private static Intent intent(Context context, String activity) {
        // setClassName takes the app's own package and the full class name; the string must name
        // an activity declared in the manifest.
        Intent intent = new Intent().setClassName(context.getPackageName(), activity);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * A user's home page.
     */
    public static void openUserInfo(Context context, long userId) {
        context.startActivity(intent(context, USER_INFO).putExtra("userId", userId));
    }

    /**
     * A user's room, as AVRoomActivity.startRoom opens it (no entry source).
     */
    public static void openRoom(Context context, long roomUid) {
        // A room the user may not enter shows a toast and nothing is started; the uid is checked
        // in its string form.
        if (AvRoomDataManager.get().isLimitEnterRoom(String.valueOf(roomUid))) {
            ToastUtils.show("抱歉，您暂时无法进入该房间");
            return;
        }
        // The extra keys and fromType 0 must match what the room screen reads.
        context.startActivity(intent(context, AV_ROOM).putExtra("ROOM_UID", roomUid).putExtra("fromType", 0));
    }

    /**
     * The report page for a user, with where the report was made from.
     */
    public static void openUserReport(Context context, long uid, String source) {
        // The query is built by concatenation: uid 42 with source "room" appends
        // "?reportUid=42&source=room" to the report URL, with source inserted as given.
        CommonWebViewActivity.start(context, UriProvider.getUserReportUrl() + "?reportUid=" + uid + "&source=" + source);
    }

    /**
     * This method and openReportPage only forward to openUserReport.
     */
    public static void startReport(Context context, long uid, String source) {
        openUserReport(context, uid, source);
    }

    public static void openReportPage(Context context, long uid, String source) {
        openUserReport(context, uid, source);
    }

    /**
     * Editing one's own profile (avatar, nick, birthday, region, signature, description, voice, album).
     */
    public static void openUserInfoModify(Context context, long userId) {
        Intent intent = new Intent(context, UserInfoModifyActivity.class).putExtra("userId", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUserInfoModifyForResult(Activity activity, int requestCode, long userId) {
        // Takes an Activity because only an Activity receives the result, so no new-task flag is
        // needed.
        activity.startActivityForResult(new Intent(activity, UserInfoModifyActivity.class).putExtra("userId", userId), requestCode);
    }

    /**
     * One's own album: adding and deleting photos.
     */
    public static void openModifyPhotos(Activity activity, long userId) {
        activity.startActivity(new Intent(activity, ModifyPhotosActivity.class).putExtra("userId", userId));
    }

    public static void startSetImage(Activity activity, long userId) {
        openModifyPhotos(activity, userId);
    }

    public static void openSettings(Context context) {
        context.startActivity(intent(context, SETTING));
    }

    public static void openHelp(Context context) {
        CommonWebViewActivity.start(context, UriProvider.getHelp());
    }

    /**
     * Contact us: the feedback form.
     */
    public static void openContactPage(Context context) {
        // Builds the intent from the class directly, unlike intent(), but applies the same
        // new-task rule.
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * One's own voice cards.
     */
    public static void openMySound(Context context) {
        context.startActivity(intent(context, MY_VOICE));
    }

    /**
     * Records a voice card; voiceId -1 records a new one, otherwise re-records that card.
     */
    public static void openRecordingVoiceForResult(Activity activity, int requestCode, long voiceId) {
        // voiceId goes in the "voice_id" extra, and the result comes back to the activity's
        // onActivityResult with requestCode.
        activity.startActivityForResult(intent(activity, RECORDING_VOICE).putExtra("voice_id", voiceId), requestCode);
    }

    public static void openRecommendCard(Context context) {
        context.startActivity(intent(context, MY_RECOMMEND_CARD));
    }

    /**
     * The page of a room monster.
     */
    public static void openMonsterPage(Context context, String monsterId) {
        // The id is placed into the query as given.
        CommonWebViewActivity.start(context, UriProvider.IM_SERVER_URL + "/yinyou/modules/monster/index.html?monsterId=" + monsterId);
    }
}
