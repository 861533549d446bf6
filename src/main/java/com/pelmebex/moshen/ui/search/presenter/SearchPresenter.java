/*
 * Drives the room search screen by running three asynchronous calls (load visit history, keyword
 * search, clear history) and sending each outcome to the attached SearchView. Each call is bound
 * to the presenter lifecycle, so its subscription is dropped when that lifecycle ends. Results
 * come back as a (value, throwable) pair, and exactly one of the two is meaningful. History
 * callbacks check that the view is still attached. Search failures go through a network check
 * first, so the view can tell an offline device apart from an error the server reported.
 */
package com.pelmebex.moshen.ui.search.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.ui.search.view.SearchView;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import java.util.List;

public class SearchPresenter extends BaseMvpPresenter<SearchView>{

    @SuppressLint("CheckResult")
    public void loadHistory() {
        // The lambda takes both the result and the error, so one handler covers success and
        // failure. It declares Exception so that it fits the BiConsumer signature.
        UserModel.get().getInRoomRecord().compose(bindToLifecycle()).subscribe((roomHistoryInfos, throwable) ->onHistoryResult(roomHistoryInfos,throwable));
    }

    /**
     * mMvpView can be null once the view has detached, so each branch checks for it before calling
     * the view.
     */
    private void onHistoryResult(List<RoomHistoryInfo> roomHistoryInfos, Throwable throwable) throws Exception {
        if (throwable != null) {
            if (mMvpView != null) {
                mMvpView.showHistoryError(
                        throwable.getMessage());
            }
        } else {
            if (mMvpView != null) {
                mMvpView.showHistory(roomHistoryInfos);
            }
        }
    }


    @SuppressLint("CheckResult")
    public void search(String keyword,int searchType){
        AvRoomModel.get().roomSearch(keyword,searchType).compose(bindToLifecycle()).subscribe(((searchRoomInfoServiceResult, throwable) -> onSearchResult(searchRoomInfoServiceResult,throwable)));

    }

    /**
     * Cases are tried in order: a thrown error, a successful result, a failed result carrying its
     * own message, and finally a null result, which gets the fixed fallback message. The data of a
     * successful result is passed on without a null or empty check.
     */
    private void onSearchResult(ServiceResult<List<SearchRoomInfo>> searchRoomInfoServiceResult, Throwable throwable) throws Exception {
        if(throwable!=null){
            showSearchError(throwable.getMessage());
            return;
        }
        if(searchRoomInfoServiceResult!=null&&searchRoomInfoServiceResult.isSuccess()){
            List<SearchRoomInfo> searchRoomInfoList = searchRoomInfoServiceResult.getData();
            showSearchRooms(searchRoomInfoList);
            return ;
        }
        if(searchRoomInfoServiceResult!=null&&!searchRoomInfoServiceResult.isSuccess()){
            showSearchError(searchRoomInfoServiceResult.getError());
            return;
        }
        showSearchError("未知错误");

    }

    /**
     * Offline failures show the network error state instead of the message. Online failures show
     * the message and also the empty state, so the old results are not left looking current.
     */
    private void showSearchError(String message) {
        boolean b = NetworkUtils.isNetworkConnected(BasicConfig.INSTANCE.getAppContext());
        if(b){
            getMvpView().showErrorMessage(message);
            getMvpView().showNoData();
        }else{
            getMvpView().showNetworkErr();
        }

    }

    private void showSearchRooms(List<SearchRoomInfo> searchRoomInfoList) {
        getMvpView().showSearchResults(searchRoomInfoList);
    }

    @SuppressLint("CheckResult")
    public void clearHistory() {
        UserModel.get().deleteInRoomRecord().compose(bindToLifecycle()).subscribe((r,th)-> onClearHistoryResult(r,th));
    }

    /**
     * A thrown error returns early. Otherwise the success flag of the result decides between the
     * success callback and an error carrying the server's message.
     */
    private void onClearHistoryResult(ServiceResult r, Throwable th) throws Exception {
        if (th != null) {
            if (mMvpView != null) {
                mMvpView.showClearHistoryError(th.getMessage());
            }
            return;
        }
        if(r.isSuccess()){
            if (mMvpView != null) {
                mMvpView.onClearHistorySuccess();
            }
        }else {
            if (mMvpView != null) {
                mMvpView.showClearHistoryError(r.getError());
            }
        }
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
    }
}
