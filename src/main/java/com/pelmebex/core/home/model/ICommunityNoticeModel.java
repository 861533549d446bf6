/*
 * Contract for fetching paged community notices and clearing them for a user, implemented by
 * CommunityNoticeModel.
 */
package com.pelmebex.core.home.model;

import com.pelmebex.core.community.bean.CommunityNoticeInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import io.reactivex.Single;

import java.util.List;

public interface ICommunityNoticeModel extends MvpView {
    /**
     * lastAppMsgId may be null to request without the "id" cursor.
     */
    Single<List<CommunityNoticeInfo>> getMsg(long uid, Long lastAppMsgId, int pageSize);

    Single<String> delete(long uid);
}
