package com.pelmebex.core.room.recommendpos;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.recommendpos.bean.RecommendCard;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.v;

import java.util.ArrayList;
import java.util.List;

import retrofit2.x.o;
import retrofit2.x.t;

public class RecommendCardModel extends BaseModel implements IRecommendCardModel {

    private final Api api;

    public RecommendCardModel() {
        api = a_2.b(Api.class);
    }

    public static RecommendCardModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public v<List<RecommendCard>> getBagList(int position, int page, int pageSize) {
        // Always queries for the current signed-in user; on a failed result handleCommon is given
        // ArrayList::new as the empty default.
        return api.getBagList(AuthModel.get().getCurrentUid(), position, page, pageSize)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    private interface Api {

        /**
         * Sent as POST with all parameters in the query string, not the body.
         */
        @o("recommend/backpack")
        v<ServiceResult<List<RecommendCard>>> getBagList(@t("uid") long uid,
                                                         @t("status") int position,
                                                         @t("page") int page,
                                                         @t("pageSize") int pageSize);
    }

    /**
     * Holder class, so the single instance is created on first use of get().
     */
    private static final class Helper {

        public static final RecommendCardModel INSTANCE = new RecommendCardModel();
    }
}
