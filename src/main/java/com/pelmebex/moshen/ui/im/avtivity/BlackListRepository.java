/*
 * Wraps the NIM friend and user services to read and change the account's blacklist as RxJava
 * Singles. Adding and removing run a blocking SDK request on the io scheduler. They turn a
 * non-success response code into an Exception carrying that code and deliver the result on the
 * Android main thread. Fetching profiles first uses the user info the service returns directly,
 * and goes to the server in batches only when that list is short. One shared instance is obtained
 * through getInstance.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.api.RequestResult;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BlackListRepository {

    private static BlackListRepository instance;

    private BlackListRepository() {

    }

    /**
     * Creates the single instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static BlackListRepository getInstance() {
        if (instance == null) {
            synchronized (BlackListRepository.class) {
                if (instance == null) {
                    instance = new BlackListRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Emits true when the server accepts the request. An SDK exception is passed through as it is,
     * and any other response code becomes an Exception whose message holds the code.
     */
    public Single<Boolean> addToBlackList(String account) {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            RequestResult result = NIMClient.syncRequest(NIMClient.getService(FriendService.class).addToBlackList(account));
            Throwable throwable = result.exception;
            if (throwable != null) {
                emitter.onError(throwable);
            } else {
                int responseCode = result.code;
                if (responseCode == ResponseCode.RES_SUCCESS) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onError(new Exception("错误码: " + responseCode));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the blacklisted account ids straight from the friend service, with no Single or
     * scheduler around the call.
     */
    List<String> getBlackList() {
        return NIMClient.getService(FriendService.class).getBlackList();
    }

    /**
     * The id list and the first profile lookup run on the calling thread. The returned Single is
     * immediate when nothing is blocked or the profiles already cover every id; otherwise the
     * batched server requests run on io.
     */
    public Single<List<NimUserInfo>> fetchBlackListUsers() {
        List<String> blackList = getBlackList();
        if (CollectionUtils.isEmpty(blackList)) {
            // A null or empty blacklist yields an empty list rather than an error.
            return Single.<List<NimUserInfo>>just(new ArrayList<>(1)).observeOn(AndroidSchedulers.mainThread());
        }
        List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getUserInfoList(blackList);
        // Only the counts are compared: with 10 blocked ids and 10 profiles the list is returned
        // as is, but with 9 the profiles for all 10 ids are fetched from the server again, not
        // just the missing one.
        if (userInfos.size() == blackList.size()) {
            return Single.just(userInfos).observeOn(AndroidSchedulers.mainThread());
        }
        return Single.create((SingleEmitter<List<NimUserInfo>> emitter) -> {
            List<NimUserInfo> users = new ArrayList<>();
            List<String> tmp = new ArrayList<>();
            // Ids pile up in tmp, which is sent once it already holds 150 and before the next id
            // is added, so 320 ids go out as 150, 150 and a final 20 after the loop.
            for (String acc : blackList) {
                // user info is fetched in batches of 150 accounts
                if (tmp.size() == 150) {
                    RequestResult listRequestResult = NIMClient.syncRequest(NIMClient.getService(UserService.class)
                            .fetchUserInfo(tmp));
                    Throwable throwable = listRequestResult.exception;
                    if (throwable != null) {
                        // The first failed batch ends the Single; the remaining batches are not
                        // requested.
                        emitter.onError(throwable);
                        return;
                    } else {
                        int responseCode = listRequestResult.code;
                        if (responseCode == ResponseCode.RES_SUCCESS) {
                            // The request's data is cast to a collection of NimUserInfo and
                            // appended, so profiles keep the batch order.
                            users.addAll((Collection<NimUserInfo>) listRequestResult.data);
                        } else {
                            emitter.onError(new Exception("错误码: " + responseCode));
                            return;
                        }
                    }
                    tmp.clear();
                }
                tmp.add(acc);
            }
            // Sends the 1 to 150 ids left over after the loop.
            if (tmp.size() > 0) {
                RequestResult listRequestResult = NIMClient.syncRequest(NIMClient.getService(UserService.class)
                        .fetchUserInfo(tmp));
                Throwable throwable = listRequestResult.exception;
                if (throwable != null) {
                    emitter.onError(throwable);
                } else {
                    int responseCode = listRequestResult.code;
                    if (responseCode == ResponseCode.RES_SUCCESS) {
                        users.addAll((Collection<NimUserInfo>) listRequestResult.data);
                    } else {
                        emitter.onError(new Exception("错误码: " + responseCode));
                    }
                }
            }
            emitter.onSuccess(users);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks one account against the friend service synchronously.
     */
    public boolean isInBlackList(String account) {
        return NIMClient.getService(FriendService.class).isInBlackList(account);
    }

    /**
     * Works like addToBlackList: it emits true on success, otherwise the SDK exception or an
     * Exception carrying the code, on the main thread.
     */
    public Single<Boolean> removeFromBlackList(String account) {
        return Single.create((SingleEmitter<Boolean> emitter) -> {
            RequestResult requestResult = NIMClient.syncRequest(NIMClient.getService(FriendService.class).removeFromBlackList(account));
            Throwable throwable = requestResult.exception;
            if (throwable != null) {
                emitter.onError(throwable);
            } else {
                int responseCode = requestResult.code;
                if (responseCode == ResponseCode.RES_SUCCESS) {
                    emitter.onSuccess(true);
                } else {
                    emitter.onError(new Exception("错误码: " + responseCode));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
