/*
 * Drives the mentoring home screen. loadData starts four independent requests: pick-up
 * eligibility, the result marquee, the first page of the user's own masters and apprentices, and
 * the ranking. Each request has a callback that passes either the data or the error message to the
 * view. Every stream is composed with bindUntilEvent(DESTROY), so it ends when the presenter is
 * destroyed. A page counter for the user's own list advances only after a non-empty page, and
 * reloadMyApprentices resets it to 1. A successful pick-up stores the returned uid in the model,
 * so a later too-soon failure can report that apprentice.
 */
package com.pelmebex.moshen.mentoring_relationship.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.exception.FailReasonException;
import com.pelmebex.core.mentoring_relationship.bean.MentoringRankingDataInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringResultMarqueeInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringUserInfo;
import com.pelmebex.core.mentoring_relationship.bean.PickUpApprenticeInfo;
import com.pelmebex.core.mentoring_relationship.model.MentoringRelationshipModel;
import com.pelmebex.core.mentoring_relationship.view.IMentoringRelationshipView;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 师徒关系主页业务逻辑处理器
 */

public class MentoringRelationshipPresenter extends BaseMvpPresenter<IMentoringRelationshipView> {

    private volatile AtomicInteger rankingPage = new AtomicInteger(1);
    /**
     * Holds the next page to request for the user's own list, starting at 1. The response callback
     * reads it again to tell the view which page the result belongs to.
     */
    private volatile AtomicInteger myApprenticesPage = new AtomicInteger(1);

    /**
     * 加载数据
     */
    @SuppressLint("CheckResult")
    public  void loadData(){
        rankingPage.set(1);
        // The four requests run at the same time, and their callbacks may arrive in any order. The
        // view must not depend on one completing before another.
        MentoringRelationshipModel.get().canPickUpApprentice().compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(this::onPickUpInfoResult);
        MentoringRelationshipModel.get().resultDisplay(1).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(this::onResultsMarqueeResult);
        reloadMyApprentices();
        MentoringRelationshipModel.get().getMentoringRankingData(1,1).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(this::onRankingResult);
    }

    /**
     * Because subscribe takes a two-argument callback, exactly one argument carries the outcome:
     * error is null on success and holds the failure otherwise.
     */
    private void onResultsMarqueeResult(List<MentoringResultMarqueeInfo> results, Throwable error) throws Exception {
        if (error == null){
            // The page passed to the view is always 1, since only the first marquee page is
            // requested here.
            getMvpView().onGetResultsMarquee(results,1);
        }else {
            getMvpView().onGetDataFail(error.getMessage());
        }
    }

    private void onPickUpInfoResult(PickUpApprenticeInfo pickUpApprenticeInfo, Throwable error) throws Exception {
        if (error==null){
            getMvpView().onLoadTitle(pickUpApprenticeInfo);
        }else {
            getMvpView().onGetDataFail(error.getMessage());
        }
    }

    private void onRankingResult(MentoringRankingDataInfo result, Throwable error) throws Exception {
        if (error == null){
            // A successful but null result is ignored, so the view keeps whatever ranking it
            // showed before.
            if (result!=null){
                getMvpView().onGetRankingData(result.getMasterVos());
            }
        }else {
            getMvpView().onGetRankingDataFail(error.getMessage());
        }
    }
    @SuppressLint("CheckResult")
    public void loadMyApprentices(){
        MentoringRelationshipModel.get().
                getMyMasterAndApprenticesList(myApprenticesPage.get()).compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(this::onMyApprenticesResult);
    }

    private void onMyApprenticesResult(List<MentoringUserInfo> result, Throwable error) throws Exception {
        if (error==null){
            // The view gets the page number before the counter advances. For example, the first
            // response reports page 1 and then moves the counter to 2.
            getMvpView().onGetMyMasterAndApprenticeData(result,myApprenticesPage.get());
            // An empty or null page leaves the counter unchanged, so the next load asks for the
            // same page again.
            if (!CollectionUtils.isEmpty(result)){
                myApprenticesPage.incrementAndGet();
            }
        }else {
            // After a failure the counter stays where it was, so calling loadMyApprentices again
            // retries the same page.
            getMvpView().onGetMyMasterAndApprenticeDataFail(error.getMessage(),myApprenticesPage.get());
        }

    }
    @SuppressLint("CheckResult")
    public void reloadMyApprentices(){
        // Resetting first makes the request ask for page 1. Calling loadMyApprentices alone would
        // continue from the last page reached.
        myApprenticesPage.set(1);
        loadMyApprentices();
    }

    @SuppressLint("CheckResult")
    public void pickUpApprentice() {
        MentoringRelationshipModel.get().requestToPickUpApprentice().compose(bindUntilEvent(PresenterEvent.DESTROY)).subscribe(this::onRequestApprenticeResult);
    }

    private void onRequestApprenticeResult(Long uid, Throwable error) throws Exception {
        if (error==null){
            // Storing the uid as text in the model lets a later request that fails with the
            // too-soon code name this apprentice.
            MentoringRelationshipModel.get().setRecentApprenticeUid(String.valueOf(uid));
            getMvpView().onGetApprentice(uid);
        }else {
            if (error instanceof FailReasonException) {
                FailReasonException exception = (FailReasonException) error;
                // Only the too-soon code reaches the view. A FailReasonException with any other
                // code produces no view callback.
                if (exception.getCode() == MentoringRelationshipModel.CODE_LESS_THAN_FIVE_MINUTE) {
                    getMvpView().onGetApprenticeFail(MentoringRelationshipModel.get().getRecentApprenticeUid(), exception.getMessage());
                }
            }else {
                getMvpView().onGetDataFail(error.getMessage());
            }
        }
    }

    /**
     * The Single is returned, not subscribed, so the caller handles success and failure. It still
     * ends when the presenter is destroyed.
     */
    public Single<String> releaseRelationship(long masterUid, long apprenticeUid) {
        return   MentoringRelationshipModel.get().releaseMentoringRelationship(masterUid,apprenticeUid).compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

}
