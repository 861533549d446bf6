/*
 * Declares room setting calls: admin and owner updates of room info, loading setting tags, and a
 * callback lookup of room info. RoomSettingModel extends BaseMvpModel and does not implement this
 * interface.
 */
package com.pelmebex.core.room.model.inteface;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomSettingTabInfo;
import com.pelmebex.xchat_android_library.callback.ResultCallback;

import io.reactivex.Single;

import java.util.List;

public interface IRoomSettingModel extends IModel {

    /**
     * Here tagId and uid come before roomTag, while RoomSettingModel's methods put roomTag before
     * tagId.
     */
    Single<RoomInfo> updateByAdmin(long roomUid, String title, String roomDesc,
                              String introduction, String roomPwd,
                              int tagId, long uid, String roomTag, boolean hasAnimationEffect, int audioQuality);

    Single<List<RoomSettingTabInfo>> requestTagAll(String uid);

    Single<RoomInfo> updateRoomInfo(String title, String roomDesc,
                               String introduction, String roomPwd, int tagId, long uid,
                               String roomTag, boolean hasAnimationEffect, int audioQuality);

    void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback);

}
