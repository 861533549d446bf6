/*
 * Searches the current user's fans by keyword through GET /fans/search/fans, sending the uid read
 * from AuthModel at call time as a string. The result stays wrapped in ServiceResult after
 * RxHelper.handleSchedulers, so the caller checks success itself.
 */
package com.pelmebex.core.contacts;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class ContactModel implements IContactModel {
    /**
     * The instance is created eagerly at class load. get() still guards this volatile field with a
     * double-checked null test.
     */
    private static volatile ContactModel instance = new ContactModel();
    private Api api = RxNet.create(Api.class);

    private ContactModel() {
    }

    public static ContactModel get() {
        if (null == instance) {
            synchronized (ContactModel.class) {
                if (null == instance) {
                    instance = new ContactModel();
                }
            }
        }
        return instance;
    }

    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> searchContacts(String searchKey) {
        return api.searchContact(String.valueOf(AuthModel.get().getCurrentUid()),searchKey)
                .compose(RxHelper.handleSchedulers());
    }

    interface Api {
        @GET("/fans/search/fans")
        Single<ServiceResult<List<SearchRoomInfo>>> searchContact(@Query("uid") String uid, @Query("searchKey") String searchKey);
    }
}
