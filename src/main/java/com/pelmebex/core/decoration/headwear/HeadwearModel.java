/*
 * Sends headwear, chat bubble and user info card requests through a Retrofit endpoint interface,
 * held by a lazily created singleton. Most methods turn numeric ids into strings and add the
 * current uid from AuthModel; the older buy, donate and use calls also send the session ticket.
 * Buy, donate and use calls turn the ServiceResult into a Single holding a fixed success message,
 * or into an error carrying the server message. List and detail calls return the ServiceResult
 * unchanged. Every chain is composed with RxHelper.handleSchedulers or, in sendHeadWearV2,
 * handleSchAndExce.
 */
package com.pelmebex.core.decoration.headwear;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;
import com.pelmebex.core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 *     头饰Model
 * </p>
 */
public class HeadwearModel extends BaseModel implements IHeadwearModel {

    private static final String TAG = "HeadwearModel";

    /**
     * Retrofit endpoint definitions; RxNet.create builds the implementation, and each method
     * yields a Single of the server's ServiceResult wrapper. The store list and the detail query
     * share the path v1/headwear and differ only in their query parameters.
     */
    private interface Api {

        //购买头饰
        @POST("v1/headwear/buy")
        Single<ServiceResult<String>> buyHeadWear(@Query("uid") String uid,
                                             @Query("headwearId") String headwearId,
                                             @Query("type") String type,
                                             @Query("ticket") String ticket);


        /**
         * Puts the chosen headwear on for uid; the ticket goes as a query parameter, not a header.
         */
        @POST("v1/user/headwear/use")
        Single<ServiceResult<String>> userMyHeadWear(@Query("uid") String uid,
                                                @Query("headwearId") String headwearId,
                                                @Query("ticket") String ticket);

        /**
         * Gives headwearId from uid to targetUid.
         */
        @POST("v1/headwear/donate")
        Single<ServiceResult<String>> sendHeadWear(@Query("uid") String uid,
                                              @Query("headwearId") String headwearId,
                                              @Query("targetUid") String targetUid,
                                              @Query("ticket") String ticket);

        /**
         * @return 头饰列表
         */
        @GET("v1/headwear")
        Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(@Query("uid") String uid,
                                                             @Query("page") String page,
                                                             @Query("pageSize") String pageSize);

        /**
         * @return 头饰详情信息
         */
        @GET("v1/headwear")
        Single<ServiceResult<HeadWearInfo>> getHeadWearDetai(@Query("headwearId") String headwearId);

        /**
         * @return 我的头饰列表
         */
        @GET("v1/user/headwear")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWear(@Query("uid") String uid);

        /**
         * @return 我的头饰使用记录
         */
        @GET("v1/headwear/bill")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(@Query("uid") String uid,
                                                               @Query("page") String page,
                                                               @Query("pageSize") String page2);

        //获取消息气泡
        @GET("userChatBubble/listByPage")
        Single<ServiceResult<List<ChatBubbleInfo>>> getChatBubbleInfoList(@Query("page") int page,
                                                                     @Query("pageSize") int pageSize);


        //获取name卡片
        @GET("userInfoCard/listByPage")
        Single<ServiceResult<List<UserCardWearInfo>>> getMyUserCardWearList(@Query("page") int page,
                                                                       @Query("pageSize") int pageSize);



        //购买头饰V2
        @POST("headwear/v2/buy")
        Single<ServiceResult<String>> buyHeadWearV2(@Query("uid") String uid,
                                               @Query("headwearId") String headwearId,
                                               @Query("currencyType") int currencyType);

        //赠送头饰V2
        @POST("headwear/v2/headwear/donate")
        Single<ServiceResult<String>> sendHeadWearV2(@Query("uid") String uid,
                                                @Query("currencyType") int currencyType,
                                                @Query("headwearId") String headwearId,
                                                @Query("targetUid") String targetUid);


        /**
         * 头饰列表V2
         * headwear/v2/list
         */
        @GET("headwear/v2/list")
        Single<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(@Query("uid") String uid,
                                                               @Query("page") String page,
                                                               @Query("pageSize") String pageSize);

        /**
         * 我的列表V2
         * headwear/v2/user/list
         */
        @GET("headwear/v2/user/list")
        Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearV2(@Query("uid") String uid);

        /**
         * Switches a user info card on or off, keyed by cardId in a GET query.
         */
        @GET("userInfoCard/optUserInfoCard")
        Single<ServiceResult<String>> userMyUserCardWear(@Query("cardId") String cardId);

        /**
         * 气泡的使用和取消
         * @param bubbleId 气泡id
         */
        @FormUrlEncoded
        @POST("userChatBubble/optUserChatBubble")
        Single<ServiceResult<String>> userChatBubble(@Field("bubbleId") String bubbleId);
    }

    /**
     * Built once in the private constructor and shared by every call on the singleton.
     */
    private Api api;
    /**
     * volatile so that the double-checked read in get() sees a fully built instance.
     */
    private static volatile IHeadwearModel model;

    private HeadwearModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once model is set, and the
     * second check inside the lock stops two threads that both saw null from each making an
     * instance.
     */
    public static IHeadwearModel get() {
        if (model == null)
            synchronized (HeadwearModel.class) {
                if (model == null)
                    model = new HeadwearModel();
            }
        return model;
    }

    @Override
    public Single<String> buyHeadWear(long headwearId, String type) {
        // uid and ticket are read when the Single is assembled, not on subscribe, so a Single
        // built before a login change still carries the old session.
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();

        return api.buyHeadWear(String.valueOf(currentUid),
                String.valueOf(headwearId),
                type,
                ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                // Success is checked first, then specific codes: 31005 becomes
                // BalanceNotEnoughExeption and 6202 becomes HeadwearPulledOffShelvesException, so
                // callers can tell these apart with instanceof; any other failure becomes a plain
                // Throwable with the server message.
                if (serviceResult.isSuccess()) {
                    return Single.just("购买成功.");
                } else if (31005 == serviceResult.getCode()) {
                    return Single.error(new BalanceNotEnoughExeption(serviceResult.getMessage()));
                } else if (6202 == serviceResult.getCode()) {
                    return Single.error(new HeadwearPulledOffShelvesException(serviceResult.getMessage()));
                } else {
                    return Single.error(new Throwable(serviceResult.getMessage()));
                }
            }
        }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> buyHeadWearV2(long headwearId, int currencyType) {
        long currentUid = AuthModel.get().getCurrentUid();
        return api.buyHeadWearV2(String.valueOf(currentUid),
                String.valueOf(headwearId),
                currencyType)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleGoods())
                .flatMap(result->{
                    if (result.isSuccess()) {
                        return Single.just("购买头饰成功");
                    }else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public Single<String> useUserCardWear(String uid) {
        // Sends the argument as the cardId query parameter; success maps to a fixed message, and
        // any failure becomes a Throwable holding only the server message.
        return api.userMyUserCardWear(uid)
                .flatMap(result-> {
                    if(result.isSuccess()) {
                        return Single.just("使用成功");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> userChatBubble(String bubbleId) {
        // bubbleId goes as a form-encoded POST field, unlike the other calls, which use query
        // parameters.
        return api.userChatBubble(bubbleId)
                .flatMap(result-> {
                    if(result.isSuccess()) {
                        return Single.just("使用成功");
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendHeadWear(String headwearId, String targetUid) {
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();

        // Uses the same code-to-exception mapping as buyHeadWear, so 31005 and 6202 surface as
        // their own exception types here too.
        return api.sendHeadWear(String.valueOf(currentUid),
                headwearId,
                targetUid,
                ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                if (result.isSuccess()) {
                    return Single.just("赠送成功.");
                } else if (31005 == result.getCode()) {
                    return Single.error(new BalanceNotEnoughExeption(result.getMessage()));
                } else if (6202 == result.getCode()) {
                    return Single.error(new HeadwearPulledOffShelvesException(result.getMessage()));
                } else {
                    return Single.error(new Throwable(result.getMessage()));
                }
            }
        }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> sendHeadWearV2(int currencyType, String headwearId, String targetUid) {
        long currentUid = AuthModel.get().getCurrentUid();
        // Composes handleSchAndExce and handleGoods before the success check; failures that reach
        // the lambda are built by RxHelper.createThrowable instead of a plain Throwable.
        return api.sendHeadWearV2(String.valueOf(currentUid),
                currencyType,
                headwearId,
                targetUid)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleGoods())
                .flatMap(result->{
                    if (result.isSuccess()) {
                        return Single.just("赠送座驾成功");
                    }
                    return Single.error(RxHelper.createThrowable(result));
                });
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid) {
        // Requests v1/user/headwear for the given uid, not the paged store list, and returns the
        // ServiceResult without checking success.
        return api.getMyHeadWear(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearList(long uid, String page, String pageSize) {
        // Paged store list; page and pageSize pass through as strings as given, with no range
        // check here.
        return api.getHeadWearList(String.valueOf(uid),
                page,
                pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<HeadWearInfo>> getHeadWearDetail(String id) {
        // Detail lookup by headwearId on the same path as the store list.
        return api.getHeadWearDetai(id)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(long uid) {
        // V2 per-user list for the given uid, returned unchecked.
        return api.getMyHeadWearV2(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearListV2(long uid, String page, String pageSize) {
        // V2 paged store list; the paging strings pass through unchanged.
        return api.getHeadWearListV2(String.valueOf(uid),
                page,
                pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize) {
        // uid arrives as a string and, unlike the other calls, is not taken from AuthModel, so any
        // user's bill can be requested through it.
        return api.getMyHeadWearBill(uid, page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    //我的聊天气泡列表
    @Override
    public Single<ServiceResult<List<ChatBubbleInfo>>> getChatBubbleInfoList(int page, int pageSize) {
        // page and pageSize are ints here and are sent as query values unchanged.
        return api.getChatBubbleInfoList(page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    //用户头像卡片，name，支付宝名片
    @Override
    public Single<ServiceResult<List<UserCardWearInfo>>> getUserCardWearList(int page, int pageSize) {
        // Paged user info card list, returned as the raw ServiceResult.
        return api.getMyUserCardWearList(page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> userMyHeadWear(String headWearId) {
        // Uses the current uid and ticket from AuthModel, as buyHeadWear does.
        long currentUid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();

        return api.userMyHeadWear(String.valueOf(currentUid), headWearId, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> serviceResult) throws Exception {
                        if (serviceResult.isSuccess()) {
                            return Single.just("使用成功");
                        } else {
                            return Single.error(new Throwable(serviceResult.getMessage()));
                        }
                    }
                }).doOnSuccess(s-> {
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null){ // 如果关闭后再更新角标 那么会形成脏数据，撒 如果已经再房间就更新 可以吧
                        IMNetEaseManager.get().updateMyRoomRole();
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }
}
