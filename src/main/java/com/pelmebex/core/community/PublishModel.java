/*
 * Wraps the two community square requests: publishing a dynamic and listing selectable worlds.
 * get() hands out one lazily created instance, and RxNet builds its Api when that instance is
 * constructed. publish logs the body, sends it and passes the reply through
 * RxHelper.handleIgnoreData. On success it posts a DynamicPublishEvent on the default EventBus.
 * squareWorld requests one page of worlds and converts the wrapped reply into either a plain list
 * or an error.
 */
package com.pelmebex.core.community;

import com.google.gson.JsonElement;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.community.bean.MiniWorldChooseInfo;
import com.pelmebex.core.community.bean.PublishBody;
import com.pelmebex.core.community.event.DynamicPublishEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.netease.nim.uikit.common.util.log.LogUtil;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PublishModel extends BaseModel implements IPublishModel {

    private final Api api = RxNet.create(Api.class);

    private static final class Helper {
        public static final PublishModel INSTANCE = new PublishModel();
    }

    /**
     * Returns the concrete PublishModel rather than IPublishModel, so callers see the full class
     * type.
     */
    public static PublishModel get() {
        return PublishModel.Helper.INSTANCE;
    }

    private interface Api {

        /**
         * 发布请求
         *
         * @param body 发布的内容
         */
        @POST("dynamic/square/publish")
        Single<ServiceResult<JsonElement>> apiPublish(@Body PublishBody body);

        /**
         * @param publishType 发动态的类型
         * @param page 页
         * @param pageSize 每页大小
         */
        @GET("dynamic/square/world")
        Single<ServiceResult<List<MiniWorldChooseInfo>>> squareWorld(
                @Query("type") byte publishType,
                @Query("page") int page,
                @Query("pageSize") int pageSize
        );
    }

    /**
     * 发布
     */
    @Override
    public Single<String> publish(PublishBody body) {
        LogUtil.print("log body:", body);
        return api.apiPublish(body)
                .compose(RxHelper.handleIgnoreData())
                .doOnSuccess(jsonElement -> {
                    EventBus.getDefault().post(new DynamicPublishEvent());
                });
    }

    @Override
    public Single<List<MiniWorldChooseInfo>> squareWorld(byte publishType, int page, int pageSize) {
        return api.squareWorld(publishType, page, pageSize)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(new Function<ServiceResult<List<MiniWorldChooseInfo>>, SingleSource<? extends List<MiniWorldChooseInfo>>>() {
                    @Override
                    public SingleSource<? extends List<MiniWorldChooseInfo>> apply(ServiceResult<List<MiniWorldChooseInfo>> listServiceResult) throws Exception {
                        // A successful reply with null data becomes an empty list, so success
                        // always delivers a non-null list; for example, a success reply with no
                        // data field yields [].
                        if (listServiceResult.isSuccess()) {
                            List<MiniWorldChooseInfo> data = listServiceResult.getData();
                            return Single.just(data != null ? data : new ArrayList<MiniWorldChooseInfo>());
                        }
                        // A failed reply becomes an error that carries the server message exactly
                        // as received.
                        return Single.error(new Throwable(listServiceResult.getMessage()));
                    }
                });
    }
}
