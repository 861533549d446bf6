/*
 * Renames a hall through a single POST. A lazily created singleton builds a Retrofit proxy for its
 * Api interface. updateHallName sends the logged-in user's uid with the new name and hall id, and
 * emits the submitted name back on success.
 */
package com.pelmebex.core.module_hall.hall;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class HallNameModel extends BaseModel implements IHallNameModel {
    private static final String TAG = "HallNameModel";

    private final Api api;

    public static HallNameModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {

        public static final HallNameModel INSTANCE = new HallNameModel();
    }

    private HallNameModel() {
        api = ApiFactory.create(Api.class);
    }

    /**
     * On success the emitted value is the newHallName argument, not anything read from the
     * response. A failure becomes an error carrying the server message unchanged.
     */
    @Override
    public Single<String> updateHallName(String newHallName, long hallId) {
        return api.updateHallName(AuthModel.get().getCurrentUid(), newHallName, hallId)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(newHallName);
                    }
                    return Single.error(new Throwable(result.getMessage()));
                });
    }

    interface Api {

        @POST("/hall/updateHallName")
        Single<ServiceResult> updateHallName(@Query("uid") long targetUid, @Query("hallName") String newHallName, @Query("hallId") long hallId);
    }
}
