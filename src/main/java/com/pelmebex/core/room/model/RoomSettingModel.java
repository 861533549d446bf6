package com.pelmebex.core.room.model;

import android.text.TextUtils;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.BaseMvpModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomSettingTabInfo;
import com.pelmebex.core.room.bean.SingleRoomSortInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.callback.ResultCallback;

import io.reactivex.c0.h;
import io.reactivex.v;
import io.reactivex.z;

import java.util.List;

import retrofit2.x.c_2;
import retrofit2.x.e_2;
import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

/**
 * Network operations for room settings. Each call builds a new Rx chain on the shared service, and
 * nothing is sent until the returned stream is subscribed.
 */
public class RoomSettingModel extends BaseMvpModel {

	private final RoomSettingService mRoomSettingService;

	public RoomSettingModel() {
		mRoomSettingService = RxNet.create(RoomSettingService.class);
	}

	/**
	 * Maps a successful result to a fixed success string and a failed one to an error that carries
	 * the server message. The request and its mapping run on the io scheduler, and results are
	 * delivered on the Android main thread.
	 */
	public v<String> invite(long roomUid, String uids) {

		return mRoomSettingService.invite(roomUid, uids)
                .q(new h<ServiceResult<String>, z<? extends String>>() {
						@Override
                        public z<? extends String> apply(ServiceResult<String> result) throws Exception {
							if (result.isSuccess()) {
                                return v.r("邀请成功");

							} else {
                                return v.n(new Throwable(result.getMessage()));
							}
						}

					})
                .B(io.reactivex.g0.a_2.c()).L(io.reactivex.g0.a_2.c()).t(
                        io.reactivex.android.b.a_2.a());
	}

	/**
	 * Same success/error mapping as invite. The threading comes from handleSchAndExce instead of
	 * explicit schedulers.
	 */
	public v<String> leaveModeClose(long roomUid) {

		return mRoomSettingService.leaveModeClose(roomUid).q(new h<ServiceResult<String>, z<? extends String>>() {
					@Override
                    public z<? extends String> apply(ServiceResult<String> result) throws Exception {
						if (result.isSuccess()) {
                            return v.r("关闭成功");

						} else {
                            return v.n(new Throwable(result.getMessage()));
						}
					}

				}).e(RxHelper.handleSchAndExce());
	}

	/**
	 * Sends the logged-in user's uid as a string alongside the room uid. The uid is read when this
	 * method is called, not at subscription.
	 */
	public v<String> leaveModeOpen(long roomUid) {
        return mRoomSettingService.leaveModeOpen(roomUid, String.valueOf(AuthModel.get().getCurrentUid()))
                .q(new h<ServiceResult<String>, z<? extends String>>() {
					@Override
                    public z<? extends String> apply(ServiceResult<String> result) throws Exception {
						if (result.isSuccess()) {
                            return v.r("开启成功");
						} else {
                            return v.n(new Throwable(result.getMessage()));
						}
					}
				}).e(RxHelper.handleSchAndExce());
	}

	/**
	 * The only Observable-based request here. The shared execute helper delivers its result to the
	 * callback instead of returning a stream.
	 */
	public void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback) {
        execute(mRoomSettingService.requestRoomInfoFromService(uid, AuthModel.get().getCurrentUid())
                .r0(io.reactivex.g0.a_2.c()).C0(io.reactivex.g0.a_2.c()).b0(
                        io.reactivex.android.b.a_2.a()), callback);
    }

    /**
     * Applies schedulers and error handling first, then unwraps the envelope, which is the reverse
     * of the order used in RoomRankModel.
     */
    public v<List<SingleRoomSortInfo>> requestSingleRoomSort() {
        return mRoomSettingService.requestSingleRoomSort().e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleBeanData());
    }

	/**
	 * The uid parameter is not sent. The request always uses the room uid from AvRoomDataManager
	 * at call time.
	 */
	public v<List<RoomSettingTabInfo>> requestTagAll(String uid) {
        return mRoomSettingService.requestTagAll(AvRoomDataManager.get().getRoomUid())
                .B(io.reactivex.g0.a_2.c()).L(io.reactivex.g0.a_2.c()).u(
                        getSingleCommonExceptionFunction()).q(
                        getSingleFunction()).t(io.reactivex.android.b.a_2.a());
	}

	/**
	 * limitType is accepted but not forwarded, because the updateByAdmin endpoint has no such
	 * field.
	 */
	public v<RoomInfo> updateByAdmin(long roomUid,
                                     String title,
                                     String roomDesc,
                                     String introduction,
                                     String roomPwd,
                                     String roomTag,
                                     int tagId,
                                     long uid,
                                     String limitType,
                                     boolean hasAnimationEffect,
                                     int audioQuality,
                                     boolean isPureMode) {
        return mRoomSettingService.updateByAdmin(roomUid, title, roomDesc, introduction, roomPwd, roomTag, tagId, uid,
                hasAnimationEffect, audioQuality, isPureMode).B(io.reactivex.g0.a_2.c()).L(
                io.reactivex.g0.a_2.c()).u(getSingleCommonExceptionFunction()).q(
                getSingleFunction()).t(io.reactivex.android.b.a_2.a());
	}

    /**
     * Convenience overload that passes a null singleRoomSortId. Retrofit omits null form fields,
     * so no sort id is sent.
     */
    public v<RoomInfo> updateRoomInfo(String title,
                                     String roomDesc,
                                     String introduction,
                                     String roomPwd,
                                     String roomTag,
                                     int tagId,
                                     long uid,
                                     String extra,
                                     boolean hasAnimationEffect,
                                     int audioQuality,
                                     String limitType,
                                     boolean isPureMode,
                                     int type,
                                     long mgId) {
        return updateRoomInfo(title, roomDesc, introduction, roomPwd, roomTag, tagId, uid, extra,
                hasAnimationEffect, audioQuality, limitType, isPureMode, type, mgId,null);
    }

    /**
     * Posts to the same room/updateByAdmin endpoint as updateByAdmin, but always uses the current
     * user's uid.
     */
    public v<RoomInfo> updateRoomPureMode(long roomUid,
                                          String title,
                                          String roomDesc,
                                          String introduction,
                                          String roomPwd,
                                          String roomTag,
                                          int tagId,
                                          boolean hasAnimationEffect,
                                          int audioQuality,
                                          boolean isPureMode) {
        return mRoomSettingService.updateRoomPureMode(roomUid, title, roomDesc, introduction, roomPwd, roomTag, tagId,
                AuthModel.get().getCurrentUid(), hasAnimationEffect, audioQuality,
                isPureMode).B(io.reactivex.g0.a_2.c()).L(
                io.reactivex.g0.a_2.c()).u(getSingleCommonExceptionFunction()).q(
                getSingleFunction()).t(io.reactivex.android.b.a_2.a());
    }

	/**
	 * Posts to room/update like updateRoomInfo, but without type, mgId or sort id, and uses the
	 * current user's uid.
	 */
	public v<RoomInfo> updateRoomPureModeForOwner(String title,
                                                  String roomDesc,
                                                  String introduction,
                                                  String roomPwd,
                                                  String roomTag,
                                                  int tagId,
                                                  boolean hasAnimationEffect,
                                                  int audioQuality,
                                                  String limitType,
                                                  boolean isPureMode) {
        return mRoomSettingService.updateRoomPureModeOwner(title, roomDesc, introduction, roomPwd, roomTag, tagId,
                AuthModel.get().getCurrentUid(), hasAnimationEffect, audioQuality,
                limitType, isPureMode).B(io.reactivex.g0.a_2.c()).L(
                io.reactivex.g0.a_2.c()).u(getSingleCommonExceptionFunction()).q(
                getSingleFunction()).t(io.reactivex.android.b.a_2.a());
	}

    /**
     * The success hook runs on the main thread after the result is unwrapped. A failed update
     * skips the isomerism reset.
     */
    public v<RoomInfo> updateRoomInfo(String title,
                                     String roomDesc,
                                     String introduction,
                                     String roomPwd,
                                     String roomTag,
                                     int tagId,
                                     long uid,
                                     String extra,
                                     boolean hasAnimationEffect,
                                     int audioQuality,
                                     String limitType,
                                     boolean isPureMode,
                                     int type,
                                     long mgId,
                                      Long singleRoomSortId) {
        return mRoomSettingService.updateRoomInfo(title, roomDesc, introduction, roomPwd, roomTag, tagId,
                uid, hasAnimationEffect, audioQuality,
                limitType, isPureMode, type, mgId,singleRoomSortId)
                .B(io.reactivex.g0.a_2.c()).L(io.reactivex.g0.a_2.c()).u(
                        getSingleCommonExceptionFunction()).q(getSingleFunction()).t(
                        io.reactivex.android.b.a_2.a()).m(info -> {
                    // a password or entry limit changes the room's access, so clear the isomerism state
                    if(!TextUtils.isEmpty(roomPwd)||!TextUtils.isEmpty(limitType)){
                        // Fire-and-forget: this subscribes without handlers, and its outcome does
                        // not affect the returned RoomInfo.
                        AvRoomModel.get().removeIsomerism().w();
                    }
				});
	}

	public interface RoomSettingService {

		@e_2
		@o("room/invite")
        v<ServiceResult<String>> invite(@c_2("roomUid") long roomUid,
                                        @c_2("uids") String uids);

		@o("room/leave/mode/close")
        v<ServiceResult<String>> leaveModeClose(@t("roomUid") long roomUid);

		@o("room/leave/mode/open")
        v<ServiceResult<String>> leaveModeOpen(@t("roomUid") long roomUid, @t("uid") String
                uid);

		@e_2
		@o("room/update")
		v<ServiceResult<RoomInfo>> updateRoomInfo(@c_2("title") String title,
                                                  @c_2("roomDesc") String roomDesc,
                                                  @c_2("introduction") String introduction,
                                                  @c_2("roomPwd") String roomPwd,
                                                  @c_2("roomTag") String roomTag,
                                                  @c_2("tagId") int tagId,
                                                  @c_2("uid") long uid,
                                                  @c_2("hasAnimationEffect") boolean hasAnimationEffect,
                                                  @c_2("audioQuality") int audioQuality,
                                                  @c_2("limitType") String limitType,
                                                  @c_2("isPureMode") boolean isPureMode,
                                                  @c_2("type")  int type,
                                                  @c_2("mgId")  long mgId,
                                                  @c_2("singleRoomSortId")  Long singleRoomSortId);

		@e_2
		@o("room/updateByAdmin")
        v<ServiceResult<RoomInfo>> updateByAdmin(@c_2("roomUid") long roomUid,
                                                 @c_2("title") String title,
                                                 @c_2("roomDesc") String roomDesc,
                                                 @c_2("introduction") String introduction,
                                                 @c_2("roomPwd") String roomPwd,
                                                 @c_2("roomTag") String roomTag,
                                                 @c_2("tagId") int tagId,
                                                 @c_2("uid") long uid,
                                                 @c_2("hasAnimationEffect") boolean hasAnimationEffect,
                                                 @c_2("audioQuality") int audioQuality,
                                                 @c_2("isPureMode") boolean isPureMode);

        /**
         * Shares its path with updateByAdmin, so both must keep the same form fields.
         */
        @e_2
        @o("room/updateByAdmin")
        v<ServiceResult<RoomInfo>> updateRoomPureMode(@c_2("roomUid") long roomUid,
                                                 @c_2("title") String title,
                                                 @c_2("roomDesc") String roomDesc,
                                                 @c_2("introduction") String introduction,
                                                 @c_2("roomPwd") String roomPwd,
                                                 @c_2("roomTag") String roomTag,
                                                 @c_2("tagId") int tagId,
                                                 @c_2("uid") long uid,
                                                 @c_2("hasAnimationEffect") boolean hasAnimationEffect,
                                                 @c_2("audioQuality") int audioQuality,
                                                 @c_2("isPureMode") boolean isPureMode);

        @e_2
        @o("room/update")
        v<ServiceResult<RoomInfo>> updateRoomPureModeOwner(@c_2("title") String title,
                                                      @c_2("roomDesc") String roomDesc,
                                                      @c_2("introduction") String introduction,
                                                      @c_2("roomPwd") String roomPwd,
                                                      @c_2("roomTag") String roomTag,
                                                      @c_2("tagId") int tagId,
                                                      @c_2("uid") long uid,
                                                      @c_2("hasAnimationEffect") boolean hasAnimationEffect,
                                                      @c_2("audioQuality") int audioQuality,
                                                      @c_2("limitType") String limitType,
                                                      @c_2("isPureMode") boolean isPureMode);

		/**
		 * intoUid is the uid of the user performing the lookup, while uid identifies the room to
		 * fetch.
		 */
		@f_2("room/get")
        io.reactivex.o<ServiceResult<RoomInfo>> requestRoomInfoFromService(@t("uid") String uid,
                                                                           @t("intoUid") long intoUid);

        @f_2("single/broadcast/sort")
        v<ServiceResult<List<SingleRoomSortInfo>>> requestSingleRoomSort();

		@e_2
		@o("room/tag/v4/all")
        v<ServiceResult<List<RoomSettingTabInfo>>> requestTagAll(@c_2("uid") long uid);

	}
}
