/*
 * Exposes the current user's friends from the NetEase IM SDK and loads their profiles from the app
 * server. Friend accounts are always read live from FriendService. The paging method cuts that
 * list into a comma-joined uid string for the /user/list Retrofit call. Creating the single
 * instance also registers a friend-change observer. That observer deletes recent contacts of
 * removed friends and publishes the new account list on the relationship event stream. A separate
 * in-memory list records accounts whose tips were closed.
 */
package com.pelmebex.core.im.friend;

import com.pelmebex.core.bean.response.result.UserListResult;
import com.pelmebex.core.manager.BaseMvpModel;
import com.pelmebex.core.manager.IMMessageManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RelationShipEvent;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class IMFriendModel extends BaseMvpModel {

    private Api api;
    private static IMFriendModel model;
    /**
     * Kept only in memory. add appends even when the account is already present, and contains
     * treats duplicates as one.
     */
    private List<String> tipsList = new ArrayList<>();

    /**
     * The constructor is private and get() builds the instance only while none exists, so the
     * Retrofit client and the friend-change observer (registered with true) are set up for that
     * one instance.
     */
    private IMFriendModel() {
        api = ApiFactory.create(Api.class);
        //监听好友列表的变化
        NIMClient.getService(FriendServiceObserve.class)
                .observeFriendChangedNotify(new Observer<FriendChangedNotify>() {
                    @Override
                    public void onEvent(FriendChangedNotify notify) {
                        // A null or empty deletion list skips cleanup; otherwise each deleted
                        // account's recent contact is removed.
                        List<String> delFriAcc = notify.getDeletedFriends();
                        if (delFriAcc != null && delFriAcc.size() > 0) {
                            for (int i = 0; i < delFriAcc.size(); i++) {
                                IMMessageManager.get().deleteRecentContact(delFriAcc.get(i));
                            }
                        }
                        // Fires after every friend change, not only deletions, carrying the full
                        // friend list as read after the deletions were handled.
                        IMNetEaseManager.get().getRelationShipEventObservable()
                                .onNext(new RelationShipEvent().setEvent(2).setAccounts(getMyFriendsAccounts()));
                    }
                }, true);
    }

    /**
     * The first call constructs the instance and so starts observing friend changes.
     */
    public static IMFriendModel get() {
        if (model == null) {
            synchronized (IMFriendModel.class) {
                if (model == null) {
                    model = new IMFriendModel();
                }
            }
        }
        return model;
    }

    /**
     * Returns the result of ArrayList.add.
     */
    public boolean addCloseTipsAccount(String account) {
        return tipsList.add(account);
    }

    /**
     * 取得所有好友信息
     */
    public Single<List<UserInfo>> getAllMyFriendsUserInfos() {
        // With no friends this returns an error Single, whereas getMyFriendsUserInfos returns an
        // empty list in the same case.
        int temp = getMyFriendsAccounts().size();
        if (temp < 1) {
            return Single.error(new Throwable("没有好友."));
        }
        // Asks for page 1 with the page size equal to the friend count, so every friend comes back
        // in one request. With 37 friends, start is 0 and end is 37.
        return getMyFriendsUserInfos(1, getMyFriendsAccounts().size());
    }

    /**
     * 取得所有好友account
     */
    public List<String> getMyFriendsAccounts() {
        return NIMClient.getService(FriendService.class).getFriendAccounts();
    }

    /**
     * 分页加载好友信息
     *
     * @param current  当前页码
     * @param pageSize 每页显示多少条
     */
    public Single<List<UserInfo>> getMyFriendsUserInfos(int current, int pageSize) {
        // Bad arguments throw at call time, not through the returned Single.
        if (current < 1) {
            throw new IllegalArgumentException("页码从1开始");
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException("每页大小必须大于1 pageSize >= 1");
        }
        return Single.create(new SingleOnSubscribe<List<UserInfo>>() {
            @Override
            public void subscribe(final SingleEmitter<List<UserInfo>> emitter) throws Exception {
                // Accounts are read again on subscription, so the list can differ from the one
                // read when the call was made.
                final List<String> accounts = getMyFriendsAccounts();
                if (accounts.size() < 1) {
                    emitter.onSuccess(new ArrayList<UserInfo>());
                    return;
                }
                // Example: current 3 and pageSize 10 give start 20 and end 30. With 25 accounts,
                // end drops to 25 and five uids are sent. With 20 accounts, start 20 is past index
                // 19, so the result is an empty list.
                int start = (current - 1) * pageSize;
                int end = current * pageSize;
                if (start > accounts.size() - 1) {
                    emitter.onSuccess(new ArrayList<UserInfo>());
                    return;
                }
                if (end > accounts.size()) {
                    end = accounts.size();
                }
                List<String> list = accounts.subList(start, end);
                // Joins the uids as "a,b,c" with no trailing comma, as the endpoint expects.
                StringBuilder sb = new StringBuilder();
                int temp = list.size() - 1;
                for (int i = 0; i < list.size(); i++) {
                    sb.append(list.get(i));
                    if (i < temp) {
                        sb.append(",");
                    }
                }
                // A transport error goes to onError, an unsuccessful result becomes an error with
                // the server message, and success emits the returned user list.
                api.getUserInfoListByUids(sb.toString()).subscribe(new BiConsumer<UserListResult, Throwable>() {
                    @Override
                    public void accept(UserListResult result, Throwable throwable) throws Exception {
                        if (throwable != null) {
                            emitter.onError(throwable);
                        } else {
                            if (result.isSuccess()) {
                                emitter.onSuccess(result.getData());
                            } else {
                                emitter.onError(new Throwable(result.getMessage()));
                            }
                        }
                    }
                });

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the live list, so callers' changes show up in hasCloseTips.
     */
    public List<String> getTipsList() {
        return tipsList;
    }

    public boolean hasCloseTips(String account) {
        return tipsList.contains(account);
    }

    public boolean isMyFriend(String account) {
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    /**
     * A Retrofit interface that ApiFactory turns into a client in the constructor.
     */
    private interface Api {

        /**
         * 获取用户信息列表
         *
         * @param uids 用户id，多个用,分隔
         */
        @GET("/user/list")
        Single<UserListResult> getUserInfoListByUids(@Query("uids") String uids);

    }

}
