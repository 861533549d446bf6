/*
 * Sends room settings requests to the server and hands the results back as RxJava streams or
 * through a callback. Each public method calls one endpoint of RoomSettingService, which the
 * constructor turns into a client once per instance. Invite and the two leave mode calls map the
 * server's success flag to a fixed text and a failure to an error carrying the server message. The
 * room update and tag calls instead route errors through getSingleCommonExceptionFunction and
 * results through getSingleFunction, both from BaseMvpModel. Several chains spell out io
 * subscription and main-thread delivery, and the others use RxHelper transformers. The full
 * updateRoomInfo also calls AvRoomModel.removeIsomerism after a successful save that sent a
 * password or entry limit.
 */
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

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomSettingModel extends BaseMvpModel {

	/**
	 * Built in the public constructor, so every RoomSettingModel instance creates and keeps its
	 * own client, unlike the single shared RoomRankModel.
	 */
	private final RoomSettingService mRoomSettingService;

	public RoomSettingModel() {
		mRoomSettingService = RxNet.create(RoomSettingService.class);
	}

	/**
	 * Posts roomUid and uids as form fields to room/invite; uids is one string sent as given, so
	 * any joining of several ids happens before this call.
	 */
	public Single<String> invite(long roomUid, String uids) {

		// The request runs on the io scheduler and is also disposed there. The success text or the
		// error reaches the subscriber on the Android main thread, so callers can update views
		// directly.
		return mRoomSettingService.invite(roomUid, uids)
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
						@Override
                        public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
							// A failed business result still arrives as a normal value. It is
							// therefore turned into an error here, and subscribers read the server
							// message in onError instead of getting the success text.
							if (result.isSuccess()) {
                                return Single.just("邀请成功");

							} else {
                                return Single.error(new Throwable(result.getMessage()));
							}
						}

					})
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	/**
	 * Sends roomUid only in the query string of a POST to room/leave/mode/close. The RxHelper
	 * transformer is applied after flatMap, so it also sees the error produced for a failed
	 * result.
	 */
	public Single<String> leaveModeClose(long roomUid) {

		return mRoomSettingService.leaveModeClose(roomUid).flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
					@Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
						if (result.isSuccess()) {
                            return Single.just("关闭成功");

						} else {
                            return Single.error(new Throwable(result.getMessage()));
						}
					}

				}).compose(RxHelper.handleSchAndExce());
	}

	/**
	 * Like leaveModeClose, but it also sends the signed-in user's uid. That uid is read from
	 * AuthModel at call time and converted to a string for the uid query parameter.
	 */
	public Single<String> leaveModeOpen(long roomUid) {
        return mRoomSettingService.leaveModeOpen(roomUid, String.valueOf(AuthModel.get().getCurrentUid()))
                .flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
					@Override
                    public SingleSource<? extends String> apply(ServiceResult<String> result) throws Exception {
						if (result.isSuccess()) {
                            return Single.just("开启成功");
						} else {
                            return Single.error(new Throwable(result.getMessage()));
						}
					}
				}).compose(RxHelper.handleSchAndExce());
	}

	/**
	 * Reports through a callback instead of returning a stream. The request Observable gets
	 * explicit io and main-thread scheduling and is then handed, with the callback, to the
	 * inherited execute. The uid argument goes out as the uid query and the signed-in user's uid
	 * as intoUid.
	 */
	public void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback) {
        execute(mRoomSettingService.requestRoomInfoFromService(uid, AuthModel.get().getCurrentUid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), callback);
    }

    /**
     * Loads the sort options from single/broadcast/sort. handleBeanData is composed last, so it
     * works on the stream as handleSchAndExce leaves it; swapping the two changes what each one
     * sees.
     */
    public Single<List<SingleRoomSortInfo>> requestSingleRoomSort() {
        return mRoomSettingService.requestSingleRoomSort().compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleBeanData());
    }

	/**
	 * Fills the uid form field with AvRoomDataManager's current room uid, read when this method
	 * runs. onErrorResumeNext sits before flatMap, so it covers only errors from the request
	 * itself, and an error raised inside getSingleFunction goes straight to the subscriber.
	 */
	public Single<List<RoomSettingTabInfo>> requestTagAll(String uid) {
        return mRoomSettingService.requestTagAll(AvRoomDataManager.get().getRoomUid())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorResumeNext(
                        getSingleCommonExceptionFunction()).flatMap(
                        getSingleFunction()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

	/**
	 * Saves the settings of the room given by roomUid through room/updateByAdmin, with uid taken
	 * from the caller rather than from AuthModel. getSingleFunction turns the ServiceResult into
	 * the RoomInfo that the Single emits, and request errors first pass through the common
	 * exception function.
	 */
	public Single<RoomInfo> updateByAdmin(long roomUid,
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
                hasAnimationEffect, audioQuality, isPureMode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(
                io.reactivex.schedulers.Schedulers.io()).onErrorResumeNext(getSingleCommonExceptionFunction()).flatMap(
                getSingleFunction()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

    public Single<RoomInfo> updateRoomInfo(String title,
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
     * Works like updateByAdmin, with the same endpoint and fields, but uid is always the signed-in
     * user's uid read from AuthModel instead of a value from the caller.
     */
    public Single<RoomInfo> updateRoomPureMode(long roomUid,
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
                isPureMode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(
                io.reactivex.schedulers.Schedulers.io()).onErrorResumeNext(getSingleCommonExceptionFunction()).flatMap(
                getSingleFunction()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

	/**
	 * Owner-side pure-mode save posting to room/update with the signed-in user's uid. It sends no
	 * type, mgId or singleRoomSortId fields and has no success hook, so a password or limit saved
	 * here does not lead to a removeIsomerism call.
	 */
	public Single<RoomInfo> updateRoomPureModeForOwner(String title,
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
                limitType, isPureMode).subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(
                io.reactivex.schedulers.Schedulers.io()).onErrorResumeNext(getSingleCommonExceptionFunction()).flatMap(
                getSingleFunction()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
	}

    /**
     * The full room/update call that the shorter updateRoomInfo overload also reaches. The success
     * hook comes after observeOn, so it runs on the main thread, and only after getSingleFunction
     * has produced a RoomInfo; a failed save never runs it.
     */
    public Single<RoomInfo> updateRoomInfo(String title,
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
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorResumeNext(
                        getSingleCommonExceptionFunction()).flatMap(getSingleFunction()).observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSuccess(info -> {
                    // a password or entry limit changes the room's access, so clear the isomerism state
                    if(!TextUtils.isEmpty(roomPwd)||!TextUtils.isEmpty(limitType)){
                        // The call is subscribed with no handlers and is not part of the returned
                        // Single, so the caller's success fires without waiting for it and its
                        // outcome is not reported. For example, roomPwd "1234" with a null
                        // limitType triggers it, while null or empty values in both skip it.
                        AvRoomModel.get().removeIsomerism().subscribe();
                    }
				});
	}

	public interface RoomSettingService {

		@FormUrlEncoded
		@POST("room/invite")
        Single<ServiceResult<String>> invite(@Field("roomUid") long roomUid,
                                        @Field("uids") String uids);

		/**
		 * No form body here: roomUid travels in the query string of the POST.
		 */
		@POST("room/leave/mode/close")
        Single<ServiceResult<String>> leaveModeClose(@Query("roomUid") long roomUid);

		@POST("room/leave/mode/open")
        Single<ServiceResult<String>> leaveModeOpen(@Query("roomUid") long roomUid, @Query("uid") String
                uid);

		@FormUrlEncoded
		@POST("room/update")
		Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String title,
                                                  @Field("roomDesc") String roomDesc,
                                                  @Field("introduction") String introduction,
                                                  @Field("roomPwd") String roomPwd,
                                                  @Field("roomTag") String roomTag,
                                                  @Field("tagId") int tagId,
                                                  @Field("uid") long uid,
                                                  @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                  @Field("audioQuality") int audioQuality,
                                                  @Field("limitType") String limitType,
                                                  @Field("isPureMode") boolean isPureMode,
                                                  @Field("type")  int type,
                                                  @Field("mgId")  long mgId,
                                                  @Field("singleRoomSortId")  Long singleRoomSortId);

		/**
		 * This method and updateRoomPureMode below declare the same path and the same eleven
		 * fields; they differ only in how their callers fill uid.
		 */
		@FormUrlEncoded
		@POST("room/updateByAdmin")
        Single<ServiceResult<RoomInfo>> updateByAdmin(@Field("roomUid") long roomUid,
                                                 @Field("title") String title,
                                                 @Field("roomDesc") String roomDesc,
                                                 @Field("introduction") String introduction,
                                                 @Field("roomPwd") String roomPwd,
                                                 @Field("roomTag") String roomTag,
                                                 @Field("tagId") int tagId,
                                                 @Field("uid") long uid,
                                                 @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                 @Field("audioQuality") int audioQuality,
                                                 @Field("isPureMode") boolean isPureMode);

        @FormUrlEncoded
        @POST("room/updateByAdmin")
        Single<ServiceResult<RoomInfo>> updateRoomPureMode(@Field("roomUid") long roomUid,
                                                 @Field("title") String title,
                                                 @Field("roomDesc") String roomDesc,
                                                 @Field("introduction") String introduction,
                                                 @Field("roomPwd") String roomPwd,
                                                 @Field("roomTag") String roomTag,
                                                 @Field("tagId") int tagId,
                                                 @Field("uid") long uid,
                                                 @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                 @Field("audioQuality") int audioQuality,
                                                 @Field("isPureMode") boolean isPureMode);

        /**
         * Same path as updateRoomInfo, but with no type, mgId or singleRoomSortId, so those fields
         * never appear in this request.
         */
        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<RoomInfo>> updateRoomPureModeOwner(@Field("title") String title,
                                                      @Field("roomDesc") String roomDesc,
                                                      @Field("introduction") String introduction,
                                                      @Field("roomPwd") String roomPwd,
                                                      @Field("roomTag") String roomTag,
                                                      @Field("tagId") int tagId,
                                                      @Field("uid") long uid,
                                                      @Field("hasAnimationEffect") boolean hasAnimationEffect,
                                                      @Field("audioQuality") int audioQuality,
                                                      @Field("limitType") String limitType,
                                                      @Field("isPureMode") boolean isPureMode);

		/**
		 * Returns an Observable rather than a Single, which is the type requestRoomInfoFromService
		 * passes on to execute.
		 */
		@GET("room/get")
        io.reactivex.Observable<ServiceResult<RoomInfo>> requestRoomInfoFromService(@Query("uid") String uid,
                                                                           @Query("intoUid") long intoUid);

        @GET("single/broadcast/sort")
        Single<ServiceResult<List<SingleRoomSortInfo>>> requestSingleRoomSort();

		/**
		 * Form POST whose only field is uid; requestTagAll fills it with the current room uid, not
		 * with its own argument.
		 */
		@FormUrlEncoded
		@POST("room/tag/v4/all")
        Single<ServiceResult<List<RoomSettingTabInfo>>> requestTagAll(@Field("uid") long uid);

	}
}
