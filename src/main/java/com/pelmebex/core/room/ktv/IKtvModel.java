package com.pelmebex.core.room.ktv;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.ktv.bean.KtvRoomInfo;
import com.pelmebex.core.room.ktv.bean.MusicInfo;
import com.pelmebex.core.room.ktv.bean.RoomMusicInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * Contract for KTV room calls. Every method returns a single-value v; the Boolean and String ones
 * fail with a Throwable when the server reports no success, while the list and room methods hand
 * back the raw ServiceResult and leave the success check to the caller.
 */
public interface IKtvModel extends IModel {

    /**
     * 开启KTV房
     *
     * @param roomUid  roomUid
     * @return Single
     */
    Single<Boolean> openKtvMode(long roomUid);

    /**
     * 关闭KTV房
     *
     * @param roomUid  roomUid
     * @return Single
     */
    Single<Boolean> closeKtvMode(long roomUid);

    /**
     * 切歌
     *
     * @param roomUid  roomUid
     * @return Single
     */
    Single<Boolean> switchMusic(long roomUid);

    /**
     * 删除该房间的所有点歌列表
     *
     * @param roomUid  roomUid
     * @return Single
     */
    Single<String> deleteRoomAllChooseMusic(long roomUid);

    /*删除某个用户的所有的点歌列表*/
    Single<String> deleteUserAllChooseMusic(long targetUid,long roomUid);

    /*删除用户的某首点歌*/
    Single<String> deleteUserChooseMusic(int musicId,long targetUid,long roomUid);

    /*获取房间列表*/
    Single<ServiceResult<List<KtvRoomInfo>>> getKtvRooms(int orderType, int page, int pageSize);

    /*获取房间点歌列表*/
    Single<ServiceResult<RoomMusicInfo>> getRoomMusic(long roomUid);

    /*获取热门歌曲*/
    Single<ServiceResult<List<MusicInfo>>> hotMusic(int page, int pageNum);

    /*提交音乐错误*/
    Single<String> musicError(int musicId, long errorUid, String errorMsg);
    /**
     * 点歌
     *
     * @param musicId
     * @param uid
     * @param roomUid
     * @return
     */
    Single<String> chooseMusic(int musicId, long uid, long roomUid);

    /*点顶歌曲*/
    Single<String> popMusic(int musicId, long targetUid, long roomUid);

    /*搜索歌曲*/
    Single<ServiceResult<List<MusicInfo>>> searchMusic(String searchKey, int page, int pageNum);
}
