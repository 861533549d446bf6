/*
 * Wraps ShareSDK sharing in RxJava Singles and reports completed shares to the server. Each
 * Single-returning method builds a new Platform.ShareParams when subscribed and attaches a
 * PlatformActionListener: completion emits the success text, while error or cancel ends the Single
 * with a Throwable carrying a fixed MSG text. The method then calls platform.share. The
 * two-argument shareH5 only delegates to the three-argument one. The H5, family, team and room
 * methods append the current uid as shareUid to the shared URL, and on completion call
 * reportShare, which posts the platform type, page id and URL to the usershare endpoint. Room
 * shares also post a tip message into the current chat room.
 */
package com.pelmebex.core.share;

import android.annotation.SuppressLint;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.result.ShareRedPacketResult;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.RoomTipAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.share.bean.ShareCommonInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.web.bean.WebJsBeanInfo;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.net.URLEncoder;
import java.util.HashMap;

import retrofit2.http.Query;

public class ShareModel extends BaseModel implements IShareModel {

    /**
     * Retrofit proxy for the usershare endpoint, built once per instance; only reportShare uses
     * it.
     */
    private final Api api = ApiFactory.create(Api.class);

    /**
     * Returns the single instance, which is created when Helper is first loaded, on the first call
     * here.
     */
    public static ShareModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public static final ShareModel INSTANCE = new ShareModel();
    }

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private ShareModel() {

    }

    /**
     * Fire-and-forget report of a completed share; targetUid may be null, as the H5 and family
     * shares pass. The platform name is mapped to a type (Wechat 1, WechatMoments 2, QQ 3, QZone
     * 4, anything else 0) and every value is sent as a string. For example, a QQ share on page 1
     * sends shareType "3" and sharePageId "1".
     */
    private void reportShare(String targetUid, int sharePageId, Platform platform, String shareUrl) {

        int shareType;
        if (platform.getName().equals(Wechat.NAME)) {
            shareType = 1;
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            shareType = 2;
        } else if (platform.getName().equals(QQ.NAME)) {
            shareType = 3;
        } else if (platform.getName().equals(QZone.NAME)) {
            shareType = 4;
        } else {
            shareType = 0;
        }
        // The request runs on the io scheduler and its response is ignored, so the caller's Single
        // never waits for it.
        api.getShareRedPacket(
                String.valueOf(AuthModel.get().getCurrentUid()),
                targetUid,
                String.valueOf(shareType),
                sharePageId + "",
                shareUrl,
                AuthModel.get().getTicket())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }


    @Override
    public Single<String> shareH5(final WebJsBeanInfo.DataBean webViewInfo, final Platform platform) {
        // Delegates with isHttps false, so the image URL is shared as given.
        return shareH5(webViewInfo,platform,false);
    }

    @Override
    public Single<String> shareH5(final WebJsBeanInfo.DataBean webViewInfo, final Platform platform, boolean isHttps) {
        // Nothing is built or shared until the Single is subscribed, and each subscription starts
        // a new share.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                if (webViewInfo == null) {
                    return;
                }
                if (platform == null) {
                    return;
                }

                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(webViewInfo.getTitle());
                sp.setText(webViewInfo.getDesc());
                if(isHttps){
                    // Replaces each http: with https:. A URL already using https: is left
                    // unchanged, since https: does not contain the text http:.
                    sp.setImageUrl(webViewInfo.getImgUrl().replace("http:","https:"));
                }else{
                    sp.setImageUrl(webViewInfo.getImgUrl());
                }
                //拼接分享参数
                String sharedUrl = webViewInfo.getShowUrl();
                String shareUrl;
                // shareUid is joined to showUrl with the right separator. For uid 42, "p.html"
                // becomes "p.html?shareUid=42", "p.html?" becomes "p.html?shareUid=42", and
                // "p.html?a=1" becomes "p.html?a=1&shareUid=42".
                String shareUid = "shareUid=" + String.valueOf(AuthModel.get().getCurrentUid());
                if (sharedUrl.contains("?")) {
                    if (sharedUrl.endsWith("?")) {
                        shareUrl = sharedUrl + shareUid;
                    } else {
                        shareUrl = sharedUrl + "&" + shareUid;
                    }
                } else {
                    shareUrl = sharedUrl + "?" + shareUid;
                }

                // The built URL goes into all three URL fields, so whichever one the chosen
                // platform reads carries shareUid.
                sp.setSite(webViewInfo.getDesc());
                sp.setSiteUrl(shareUrl);
                sp.setTitleUrl(shareUrl);
                sp.setUrl(shareUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);

                // The listener is set before share(sp) so that the outcome reaches this emitter.
                // Error and cancel both end the Single with the matching MSG text, and the SDK's
                // own throwable is dropped.
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // The reported URL comes from getLink(), not from the shared showUrl.
                        // shareUid is appended only when the link has no '?', so "l.html?a=1" is
                        // reported unchanged.
                        String shareUrl = webViewInfo.getLink();
                        if (!shareUrl.contains("?")) {
                            shareUrl = shareUrl + "?shareUid=" + String.valueOf(AuthModel.get().getCurrentUid());
                        }
                        //双 12 活动的分享
                        if(UriProvider.getLotteryActivityPage().contains("/activity/double12/index.html") && webViewInfo.getShowUrl() != null && webViewInfo.getShowUrl().contains("/activity/double12/index.html")) {
                            reportShare(null, 888, platform, shareUrl);
                        }else {
                            reportShare(null, 1, platform, shareUrl);
                        }
                        // Emitted right after reportShare has started its request, without waiting
                        // for the server's answer.
                        emitter.onSuccess(MSG.success);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }
                });
                // The listener callbacks, not this call, complete the Single.
                platform.share(sp);
            }
        });
    }

    @Override
    public Single<String> shareText(final Platform platform, final String text) {
        // Shares plain text with an empty title and image; no URL, shareUid or server report is
        // involved.
        return Single.create(emitter -> {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle("");
            sp.setText(text);
            sp.setImageUrl("");
            sp.setShareType(Platform.SHARE_TEXT);

            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    emitter.onSuccess(MSG.success);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    emitter.onError(new Throwable(MSG.failed));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    emitter.onError(new Throwable(MSG.cancel));
                }
            });
            platform.share(sp);
        });
    }


    /**
     * Shares at once when called, not on subscription, with a listener that does nothing, so the
     * caller gets no outcome and nothing is reported.
     */
    public void shareImage(final Platform platform, final String imgUrl) {
        String GAP = "/yinyou/modules/share/share_family.html";
        String SHARE_URL = UriProvider.IM_SERVER_URL + GAP;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl(imgUrl);
        sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
        sp.setShareType(Platform.SHARE_IMAGE);

        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        platform.share(sp);
    }

    /**
     * Same image share as shareImage, but deferred to subscription, with its outcome delivered as
     * the Single's success value or error message.
     */
    public Single<String> shareImageForSignIn(final Platform platform, final String imgUrl) {

        return Single.create(emitter -> {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setImageUrl(imgUrl);
            sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
            sp.setShareType(Platform.SHARE_IMAGE);

            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    emitter.onSuccess(MSG.success);
                }


                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    emitter.onError(new Throwable(MSG.failed));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    emitter.onError(new Throwable(MSG.cancel));
                }
            });
            platform.share(sp);
        });


    }


    //家族
    @Override
    public Single<String> shareFamily(final Platform platform, final String familyId, final String familyIcon, final String title) {

        // Shares the family page with the family icon as image. For uid 42 and familyId 7, the URL
        // is IM_SERVER_URL plus the share_family path plus "?shareUid=42&familyId=7". On
        // completion that same URL is reported with no target and page id 1.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {


                String GAP = "/yinyou/modules/share/share_family.html";
                String SHARE_URL = UriProvider.IM_SERVER_URL + GAP;
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                sp.setTitle("hi,我想邀请您加入我的魔力家族:“" + title + "”");
                sp.setImageUrl(familyIcon);
                sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                //拼接分享参数
                String sharedUrl = SHARE_URL + "?shareUid=" + String.valueOf(AuthModel.get().getCurrentUid()) + "&familyId=" + familyId;
                sp.setSiteUrl(sharedUrl);
                sp.setTitleUrl(sharedUrl);
                sp.setUrl(sharedUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);

                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        reportShare(null, 1, platform, sharedUrl);
                        emitter.onSuccess(MSG.success);
                    }


                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }
                });
                platform.share(sp);
            }
        });
    }

    @Override
    public Single<String> shareFamilyTeam(final Platform platform, final String familyId, final String familyIcon, final String title) {

        // Builds the same share_family URL, params and report as shareFamily. Only the title
        // wording differs, and the second String argument is sent as the familyId query value.
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {


                String GAP = "/yinyou/modules/share/share_family.html";
                String SHARE_URL = UriProvider.IM_SERVER_URL + GAP;
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setText("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                sp.setTitle("hi,我想邀请您加入我的魔力群聊:“" + title + "”");
                sp.setImageUrl(familyIcon);
                sp.setSite("加入家族,和你兴趣相投的小伙伴一起玩耍吧~");
                //拼接分享参数
                String sharedUrl = SHARE_URL + "?shareUid=" + String.valueOf(AuthModel.get().getCurrentUid()) + "&familyId=" + familyId;
                sp.setSiteUrl(sharedUrl);
                sp.setTitleUrl(sharedUrl);
                sp.setUrl(sharedUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);

                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        reportShare(null, 1, platform, sharedUrl);
                        emitter.onSuccess(MSG.success);
                    }


                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        emitter.onError(new Throwable(MSG.failed));
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        emitter.onError(new Throwable(MSG.cancel));
                    }
                });
                platform.share(sp);
            }
        });
    }

    @Override
    public Single<String> shareCommon(Platform platform, ShareCommonInfo shareCommonInfo, boolean showToast) {
        // Shares the info's site URL exactly as given, without shareUid and without a server
        // report.
        return Single.<String>create(emitter -> {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(shareCommonInfo.getTitle());
            sp.setText(shareCommonInfo.getContent());
            sp.setImageUrl(shareCommonInfo.getImageUrl());
            String sharedUrl = shareCommonInfo.getSiteUrl();
            sp.setSite(shareCommonInfo.getTitle());
            sp.setSiteUrl(sharedUrl);
            sp.setTitleUrl(sharedUrl);
            sp.setUrl(sharedUrl);
            sp.setShareType(Platform.SHARE_WEBPAGE);

            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    emitter.onSuccess(MSG.success);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    emitter.onError(new Throwable(MSG.failed));
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    emitter.onError(new Throwable(MSG.cancel));
                }
            });
            platform.share(sp);
        }).doOnSuccess(s -> {
            if (showToast) {
                ToastUtils.showToast(s);
            }
        }).doOnError(throwable -> {
            if (showToast) {
                ToastUtils.showToast(throwable.getMessage());
            }
        });
    }

    @Override
    public Single<String> shareRoom(final Platform platform, final long roomUid, final long roomId, final String title, final String room_avatar) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            @SuppressLint("CheckResult")
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                // The room owner's profile is fetched first because its avatar becomes the share
                // image, and a failed fetch ends the Single through emitter::onError. The returned
                // Disposable is not kept, hence the CheckResult suppression.
                UserModel.get().getUserInfo(roomUid).subscribe(info -> {
                    if (info == null) {
                        return;
                    }
                    if (platform == null) {
                        return;
                    }
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(title + "这个房间很好玩，推荐给你，快来和我一起玩吧~");
                    sp.setTitle("聆听声音，分享快乐");
                    sp.setImageUrl(info.getAvatar());

                    String room_name = title;

                    String sharedUrl;
                    try {
                        // room_name, room_avatar and the logged-in user's nick are URL-encoded as
                        // UTF-8. Any exception while building the URL, including a null passed to
                        // URLEncoder.encode, ends the Single with that exception and nothing is
                        // shared.
                        sharedUrl = UriProvider.IM_SERVER_URL + "/yinyou/modules/share_room/index.html?shareUid=" + AuthModel.get().getCurrentUid() + "&uid=" + roomUid + "&room_name=" + URLEncoder.encode(room_name, "utf8") + "&room_id=" + roomId + "&room_avatar=" + URLEncoder.encode(room_avatar, "utf8") + "&share_name=" + URLEncoder.encode(UserModel.get().getCacheLoginUserInfo().getNick(), "utf8");
                    } catch (Exception e) {
                        emitter.onError(e);
                        return;
                    }
                    sp.setSite(title + "这个房间很好玩，推荐给你，快来和我一起玩吧~");
                    sp.setSiteUrl(sharedUrl);
                    sp.setTitleUrl(sharedUrl);
                    sp.setUrl(sharedUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);


                    platform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // On completion the tip message is sent and the share is reported with
                            // roomUid as target; success is emitted without waiting for either.
                            sendShareRoomTipMsg(roomUid);
                            reportShare(String.valueOf(roomUid), 1, platform, sharedUrl);
                            emitter.onSuccess(MSG.success);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            emitter.onError(new Throwable(MSG.failed));
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            emitter.onError(new Throwable(MSG.cancel));
                        }
                    });
                    platform.share(sp);

                }, emitter::onError);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void sendShareRoomTipMsg(long targetUid) {
        UserModel.get().getUserInfo(targetUid).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo info) throws Exception {
                RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (mCurrentRoomInfo == null) {
                    return;
                }
                if (info == null) {
                    return;
                }
                UserInfo myInfo = UserModel.get().getCacheLoginUserInfo();
                RoomTipAttachment roomTipAttachment = new RoomTipAttachment(CustomAttachment.CUSTOM_MSG_HEADER_TYPE_ROOM_TIP, CustomAttachment.CUSTOM_MSG_SUB_TYPE_ROOM_TIP_SHARE_ROOM);
                roomTipAttachment.setUid(myInfo.getUid());
                roomTipAttachment.setNick(myInfo.getNick());
                roomTipAttachment.setTargetUid(targetUid);
                roomTipAttachment.setTargetNick(info.getNick());
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(mCurrentRoomInfo.getRoomId() + "", roomTipAttachment);
                // A non-null sent message is handed to addMessagesImmediately; a null result is
                // ignored.
                IMNetEaseManager.get().sendChatRoomMessage(message, true).subscribe(chatRoomMessage -> {
                    if (chatRoomMessage == null) {
                        return;
                    }
                    IMNetEaseManager.get().addMessagesImmediately(chatRoomMessage);
                });
            }
        });
    }

    /**
     * Texts used both as the success value and as the error messages of the shares; shareCommon
     * can also show them as toasts.
     */
    private interface MSG {
        String success = "分享成功";
        String failed = "分享失败，请重试";
        String cancel = "分享取消";
    }

    /**
     * All six values go out as query parameters of a POST; uid is the current user and ticket
     * comes from AuthModel.
     */
    interface Api {
        @retrofit2.http.POST("/usershare/save")
        Single<ShareRedPacketResult> getShareRedPacket(@Query("uid") String uid,
                                                    @Query("targetUid") String targetUid,
                                                    @Query("shareType") String shareType,
                                                    @Query("sharePageId") String sharePageId,
                                                    @Query("shareUrl") String shareUrl,
                                                    @Query("ticket") String ticket
        );
    }
}
