/*
 * Fetches the logged-in user's recommend cards from the backpack endpoint through a Retrofit
 * interface built by RxNet. A shared instance, reached through get(), owns that interface.
 * getBagList reads the current uid from AuthModel and passes the caller's arguments as query
 * parameters. It then runs the reply through RxHelper.handleCommon, which is given an ArrayList
 * factory.
 */
package com.pelmebex.core.room.recommendpos;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.recommendpos.bean.RecommendCard;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class RecommendCardModel extends BaseModel implements IRecommendCardModel {

    private final Api api;

    public RecommendCardModel() {
        api = RxNet.create(Api.class);
    }

    public static RecommendCardModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<List<RecommendCard>> getBagList(int position, int page, int pageSize) {
        // The position argument is sent to the server under the name status, not position.
        return api.getBagList(AuthModel.get().getCurrentUid(), position, page, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    private interface Api {

        @POST("recommend/backpack")
        Single<ServiceResult<List<RecommendCard>>> getBagList(@Query("uid") long uid,
                                                         @Query("status") int position,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize);
    }

    /**
     * Holder class: INSTANCE is built on the first get() call, and JVM class initialization runs
     * that only once.
     */
    private static final class Helper {

        public static final RecommendCardModel INSTANCE = new RecommendCardModel();
    }
}
