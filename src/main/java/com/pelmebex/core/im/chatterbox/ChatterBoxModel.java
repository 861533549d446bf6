/*
 * Wraps the chatter box endpoints: the topic list, the can-send check, and the send report. The
 * list call is unwrapped by RxHelper.handleCommon. The other two map a success code to a value
 * through flatMap, and map a null result or any other code to a generic "error" Throwable, which
 * drops the server message. Each result then passes through RxHelper.handleSchAndExce. get()
 * returns a holder-initialized shared instance.
 */
package com.pelmebex.core.im.chatterbox;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ChatterBoxModel extends BaseModel implements IChatterBoxModel {

    /**
     * Values sent as the report type; ChatterBoxHelper uses FLAG_TYPE_CHATTER_BOX.
     */
    public final static int FLAG_TYPE_CHATTER_BOX = 1;
    public final static int FLAG_TYPE_THROW_DICE = 2;

    private final Api api;

    private static final class Helper {
        public static final ChatterBoxModel INSTANCE = new ChatterBoxModel();
    }

    public static ChatterBoxModel get() {
        return Helper.INSTANCE;
    }

    public ChatterBoxModel() {
        api = ApiFactory.create(Api.class);
    }


    /**
     * 话题列表
     */
    @Override
    public Single<List<TopicBoxItemInfo>> topicBoxItemList() {
        return api.topicBoxItemList().compose(RxHelper.handleCommon());
    }

    /**
     * 判断是否能发起私信
     */
    @Override
    public Single<CanSendInfo> topicBoxMsgCanSend(long from, long to) {
        return api.topicBoxMsgCanSend(from, to).flatMap(new Function<ServiceResult<CanSendInfo>, SingleSource<? extends CanSendInfo>>() {
            @Override
            public SingleSource<? extends CanSendInfo> apply(ServiceResult<CanSendInfo> canSendInfoServiceResult) throws Exception {
                if (canSendInfoServiceResult != null && canSendInfoServiceResult.getCode() == ServiceResult.SUCCESS_CODE) {
                    // Single.just throws on null data, so a success without data also ends as an
                    // error, which ChatterBoxHelper ignores like the others.
                    return Single.just(canSendInfoServiceResult.getData());
                } else {
                    return Single.error(new Throwable("error"));
                }
            }
        }).compose(RxHelper.handleSchAndExce());
    }

    /**
     * 上报是否发起私信
     */
    @Override
    public Single<Object> topicBoxMsgReport(long from, long to, int type) {
        // The response data is ignored, and a success emits the fixed string "report success"
        // typed as Object.
        return api.topicBoxMsgReport(from, to, type).flatMap(new Function<ServiceResult<Object>, SingleSource<?>>() {
            @Override
            public SingleSource<?> apply(ServiceResult<Object> objectServiceResult) throws Exception {
                if (objectServiceResult != null && objectServiceResult.getCode() == ServiceResult.SUCCESS_CODE) {
                    return Single.just("report success");
                } else {
                    return Single.error(new Throwable("error"));
                }
            }
        }).compose(RxHelper.handleSchAndExce());
    }

    private interface Api {

        @POST("topicBoxItem/list")
        Single<ServiceResult<List<TopicBoxItemInfo>>> topicBoxItemList();

        @POST("topicBoxMsg/canSend")
        Single<ServiceResult<CanSendInfo>> topicBoxMsgCanSend(@Query("from") long from, @Query("to") long to);

        @POST("topicBoxMsg/report")
        Single<ServiceResult<Object>> topicBoxMsgReport(@Query("from") long from, @Query("to") long to, @Query("type") int type);

    }
}
