/*
 * Drives a world's guest page. loadDetail fetches the world and caches it in detailInfo, and most
 * other methods read that cache to decide what the view shows, such as unread counts, owner id,
 * edit data or the join flow. Joining and leaving go through MiniWorldModel, and success in
 * joinGroupChat or joinWorld reloads the detail so the cached flags follow the server. Methods
 * that depend on detailInfo return a default or do nothing until the first load succeeds, except
 * joinGroupChat, which expects it to be set.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.exception.FailReasonException;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;
import com.pelmebex.core.miniworld.event.MiniWorldStateChangedEvent;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.MiniWorldDetailView;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldDetailInfoVM;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldEditableInfoVM;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.reactivex.functions.BiConsumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiniWorldGuestPagePresenter extends BaseMvpPresenter<MiniWorldDetailView> {

    /**
     * Only a successful loadDetail sets this, and a later failed load keeps the old value;
     * clearing the view does not reset it.
     */
    private MiniWorldDetailInfo detailInfo;

    /**
     * Returns the unread count of the first team session whose contact id equals the world's tid.
     * It gives 0 in these cases: before detail loads, when the world has no tid, when the user is
     * not in the world, when the list is null or empty, or when no matching team session exists.
     */
    public int getTeamUnreadCount(List<RecentContact> recentContacts) {
        if(detailInfo == null || TextUtils.isEmpty(detailInfo.getTid()) || !detailInfo.isInWorld()){
            return 0;
        }

        if(recentContacts != null && recentContacts.size() > 0){

            RecentContact teamSession = null;

            for(RecentContact session : recentContacts){

                if(detailInfo.getTid().equals(session.getContactId()) && session.getSessionType() == SessionTypeEnum.Team){
                    teamSession = session;
                    break;
                }

            }

            if(teamSession != null){
                return teamSession.getUnreadCount();
            }

        }

        return 0;
    }

    /**
     * Runs its checks in order. With no detail it does nothing. With fewer than 3 members, for
     * example 2, it calls hideDetail and stops. If the user is already in the group chat, it sends
     * the tid to showJoinError.
     */
    public void onJoinClick(boolean needConfirm) {
        if(detailInfo == null){
            return;
        }

        if(detailInfo.getMemberNum() < 3){
            if(mMvpView != null){
                mMvpView.hideDetail();
            }
            return;
        }

        if(detailInfo.isInGroupChat()){ // 已经在分群中
            if(mMvpView != null && !TextUtils.isEmpty(detailInfo.getTid())){
                mMvpView.showJoinError(detailInfo.getTid());
            }
            return;
        }

        // 没有在分群，需要确认时先提示，否则直接加入
        if(needConfirm){
            if(mMvpView != null) {
                mMvpView.showLeaveError(detailInfo.getGroupChatName());
            }
        }else{
            joinGroupChat();
        }



    }

    /**
     * Dissolves the world as the current user. On success it posts MiniWorldStateChangedEvent with
     * false and the world id, logs a statistic, and passes the dissolved text to showKickError.
     * Errors are toasted.
     */
    public void dissolveWorld(String worldId) {
        MiniWorldModel
                .getInstance()
                .dissolveWorld(worldId, String.valueOf(AuthModel.get().getCurrentUid()))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void accept(String response, String errorMsg) {
                        super.accept(response, errorMsg);

                        if(errorMsg == null){

                            // Integer.valueOf throws NumberFormatException for a non-numeric
                            // worldId, so the id must parse as an int even though it arrives as a
                            // String.
                            EventBus.getDefault().post(MiniWorldStateChangedEvent.newInstance(false, Integer.valueOf(worldId)));
                            StatisticManager.Instance().onEvent("world-page-dissolution-world", "世界客态页-解散世界");
                            mMvpView.showKickError("话题已解散");

                        }else{
                            ToastUtils.show(errorMsg);
                        }
                    }
                });
    }

    public MiniWorldDetailInfo getDetailInfo() {
        return detailInfo;
    }

    /**
     * Returns -1 as the owner uid before detail has loaded. getWorldOwnerUid below gives the same
     * results.
     */
    public long getOwnerUid(){
        if(detailInfo == null){
            return -1;
        }
        return detailInfo.getOwnerUid();
    }

    /**
     * Copies the cached detail into the edit form's view model and turns the numeric id, owner uid
     * and type id into strings. Returns null before detail has loaded, so callers must check.
     */
    public MiniWorldEditableInfoVM buildEditableInfo(){

        if(detailInfo == null){
            return null;
        }

        return new MiniWorldEditableInfoVM(String.valueOf(detailInfo.getId()),
                String.valueOf(detailInfo.getOwnerUid()),
                detailInfo.getTypeName(),
                String.valueOf(detailInfo.getTypeId()),
                detailInfo.getName(),
                detailInfo.getDescription(),
                detailInfo.getNotice(),
                detailInfo.getIcon(),
                detailInfo.isAgreeFlag());
    }

    /**
     * Fetches the world as seen by the current user. On success it replaces detailInfo before
     * building the view model, so later calls see the new data.
     */
    public void loadDetail(String worldId) {

        MiniWorldModel.getInstance()
                .getWorldDetailInfo(worldId, String.valueOf(AuthModel.get().getCurrentUid()))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<MiniWorldDetailInfo>() {
                    @Override
                    public void acceptThrowable(MiniWorldDetailInfo miniWorldDetailInfo, Throwable throwable) {
                        super.acceptThrowable(miniWorldDetailInfo, throwable);
                        if(throwable == null){

                            detailInfo = miniWorldDetailInfo;
                            mMvpView.showDetailInfo(new MiniWorldDetailInfoVM(miniWorldDetailInfo));
                            StatisticManager.Instance().onEvent("world-square-into-world", "世界广场-进入世界-" + detailInfo.getTypeName());
                        }else{

                            // On failure the message is toasted and the view is cleared. Only a
                            // FailReasonException with code CODE_MINI_WORLD_NON_EXISTENT also
                            // shows the empty state; other failures leave the view cleared.
                            ToastUtils.showError(throwable.getMessage());

                            if(mMvpView != null){
                                mMvpView.clearDetail();
                            }

                            if(throwable instanceof FailReasonException){
                                if(((FailReasonException) throwable).getCode() == MiniWorldModel.CODE_MINI_WORLD_NON_EXISTENT){
                                    if (mMvpView != null){
                                        mMvpView.showDetailEmpty();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns an empty string before detail has loaded.
     */
    public String getName() {
        if(detailInfo != null){
            return detailInfo.getName();
        }
        return "";
    }

    public long getWorldOwnerUid() {
        if(detailInfo != null){
            return detailInfo.getOwnerUid();
        }
        return -1;
    }

    /**
     * Reads detailInfo without a null check, so it must run only after detail has loaded.
     * onJoinClick checks this before calling.
     */
    @SuppressLint("CheckResult")
    public void joinGroupChat(){



        StatisticManager.Instance().onEvent("world_join_group",
                "加入群聊:世界id:" + detailInfo.getId());
        MiniWorldModel
                .getInstance()
                .worldGroupChatJoinByWorldId(detailInfo.getId(), AuthModel.get().getCurrentUid())
                .compose(bindToLifecycle())
                .subscribe(new BiConsumer<ServiceResult, Throwable>() {
                    @Override
                    public void accept(ServiceResult serviceResult, Throwable throwable) throws Exception {
                        // 请求失败时没有结果
                        if (serviceResult == null) {
                            return;
                        }
                        // A successful join passes the tid to showJoinError, as onJoinClick does
                        // for an existing member. It then reloads detail so isInGroupChat and the
                        // other cached flags reflect the join.
                        if (serviceResult.isSuccess()) {

                            if (mMvpView != null && !TextUtils.isEmpty(detailInfo.getTid())){
                                mMvpView.showJoinError(detailInfo.getTid());
                            }

                            loadDetail(String.valueOf(detailInfo.getId()));

                        } else if (serviceResult.getCode() == 7908) {
                            if (mMvpView != null) {
                                mMvpView.showDetailPair(detailInfo.getGroupChatName(), serviceResult.getMessage());
                            }
                        } else if (serviceResult.getCode() == 7907) {
                            if(mMvpView != null){
                                mMvpView.hideDetail();
                            }
                        }
                    }
                });
    }

    /**
     * Leaves the world; worldId must parse as a long. Success shows the detail loading state, and
     * failure shows the message.
     */
    public void exitWorld(String worldId) {
        MiniWorldModel.getInstance()
                .worldExit(Long.valueOf(worldId))
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (mMvpView != null){
                            mMvpView.showDetailLoading();
                        }
                    }

                    @Override
                    public void onErrorMsg(String message) {
                        if(mMvpView != null){
                            mMvpView.showDetailMessage(message);
                        }
                    }
                });
    }

    /**
     * Loads the world's party rooms. Failure shows the throwable's message, and a reply goes to
     * showParties.
     */
    @SuppressLint("CheckResult")
    public void loadRoomList(long worldId) {
        MiniWorldModel.getInstance()
                .worldRoomQuery(worldId)
                .compose(bindToLifecycle())
                .subscribe(new BiConsumer<List<AudioPartyInfo>, Throwable>() {
                    @Override
                    public void accept(List<AudioPartyInfo> audioPartyInfos, Throwable throwable) throws Exception {
                        if(throwable != null){
                            if (mMvpView != null){
                                mMvpView.showDetailMessage(throwable.getMessage());
                            }
                        }else{
                            if (mMvpView != null){
                                mMvpView.showParties(audioPartyInfos);
                            }
                        }
                    }
                });
    }

    /**
     * Joins the world and can link the room the user is in now. When join2CurrentRoom is true and
     * a current room exists, roomUid is that room's uid as a string; otherwise it stays null.
     * Nothing happens before detail has loaded.
     */
    public void joinWorld(String worldId, boolean join2CurrentRoom) {

        if(detailInfo == null){
            return;
        }

        String roomUid = null;
        if(join2CurrentRoom){
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if(roomInfo != null){
                roomUid = String.valueOf(roomInfo.getUid());
            }
        }

        MiniWorldModel.getInstance()
                .worldJoin(Long.valueOf(worldId), roomUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Reloading detail refreshes the cached membership flags, and the view
                        // then shows its toast for worldId.
                        loadDetail(worldId);

                        if(getMvpView() != null){
                            getMvpView().showDetailToast(worldId);
                        }
                    }

                    @Override
                    public void onErrorMsg(String message) {
                        if(mMvpView != null){
                            mMvpView.showDetailMessage(message);
                        }
                    }
                });
    }
}
