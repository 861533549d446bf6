/*
 * Backs a family home screen. loadHomeInfo fetches a family and stores it, and the other actions
 * (exit, invite, apply to join, join the family group) return Singles tied to the presenter's
 * DESTROY event for the view to subscribe to. onCreatePresenter creates a CompositeDisposable and
 * subscribes to three event-bus events through it, and onDestroyPresenter disposes it. The stored
 * family is shared by the event handlers, applyJoin and joinGroup, so loadHomeInfo has to succeed
 * before they can use it.
 */
package com.pelmebex.moshen.family.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.event.FamilyCurrencyUpdateEvent;
import com.pelmebex.core.family.event.FamilyMemberUpdateEvent;
import com.pelmebex.core.family.event.FamilyUpdateEvent;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.home.view.FamilyView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.event.EventBusHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class FamilyHomePresenter extends BaseMvpPresenter<FamilyView> {
    /**
     * Set only by loadHomeInfo's success path and by a FamilyUpdateEvent for the same family id;
     * it stays null until then.
     */
    private FamilyInfo familyInfo;
    /**
     * Holds the event-bus subscriptions; it exists only between onCreatePresenter and
     * onDestroyPresenter.
     */
    private CompositeDisposable disposables;

    /**
     * Every handler reads familyInfo, so events arriving before loadHomeInfo() has stored a family
     * are ignored.
     */
    private void subscribeEvents() {
        EventBusHelper.subscribe(FamilyCurrencyUpdateEvent.class, disposables, new Consumer<FamilyCurrencyUpdateEvent>() {
            @Override
            public void accept(FamilyCurrencyUpdateEvent event) throws Exception {
                if (familyInfo == null) return;
                // A currency change is passed to the view through showFamilyError, with the stored
                // family id.
                getMvpView().showFamilyError(familyInfo.getFamilyId());
            }
        });

        EventBusHelper.subscribe(FamilyUpdateEvent.class, disposables, new Consumer<FamilyUpdateEvent>() {
            @Override
            public void accept(FamilyUpdateEvent event) throws Exception {
                if (familyInfo == null) return;
                // An event for the same family id replaces the stored copy and redraws it; events
                // for other families are ignored.
                if (event.getFamilyInfo() != null &&
                        familyInfo.getFamilyId().equals(event.getFamilyInfo().getFamilyId())) {
                    familyInfo = event.getFamilyInfo();
                    getMvpView().showFamilyInfo(event.getFamilyInfo());
                } else if (event.getFamilyInfo() == null && familyInfo.getEnterStatus() == FamilyInfo.STATUS_IN_FAMILY) {
                    getMvpView().close();
                }
            }
        });

        EventBusHelper.subscribe(FamilyMemberUpdateEvent.class, disposables, new Consumer<FamilyMemberUpdateEvent>() {
            @Override
            public void accept(FamilyMemberUpdateEvent event) throws Exception {
                if (familyInfo == null) return;
                // A member change reaches the view the same way as a currency change, through
                // showFamilyError with the stored id.
                getMvpView().showFamilyError(familyInfo.getFamilyId());
            }
        });
    }

    public Single<String> exitFamily() {
        return FamilyModel.Instance()
                .exitFamily()
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public FamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public Single<String> inviteUser(long targetUid) {
        // The target uid is sent as its decimal string.
        return FamilyModel.Instance().inviteIntoFamily(String.valueOf(targetUid))
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<String> applyJoin(String accostContent) {
        // Rejects at once when no family has been loaded, without sending a request.
        if (familyInfo == null) {
            return Single.error(new Exception("没有家族数据!"));
        }
        return FamilyModel.Instance().applyJoinFamily(familyInfo.getFamilyId(), accostContent)
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<String> joinGroup(String groupId, String verifyCode) {
        return FamilyModel.Instance().joinFamilyGroup(groupId, verifyCode)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<String, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(String s) throws Exception {
                        // After joining, the view gets the stored family id through
                        // showFamilyError, and the server's string is passed on unchanged.
                        getMvpView().showFamilyError(familyInfo.getFamilyId());
                        return Single.just(s);
                    }
                });
    }

    public Single<FamilyInfo> loadHomeInfo(String familyId) {
        return FamilyModel.Instance().loadFamilyHomeInfo(familyId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<FamilyInfo, SingleSource<? extends FamilyInfo>>() {
                    @Override
                    public SingleSource<? extends FamilyInfo> apply(FamilyInfo familyInfo) throws Exception {
                        // Stores the fetched family before emitting it, so the handlers and
                        // applyJoin already see it by the time the subscriber does.
                        FamilyHomePresenter.this.familyInfo = familyInfo;
                        return Single.just(familyInfo);
                    }
                });
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
        // The container must exist before subscribeEvents, which adds each subscription to it.
        disposables = new CompositeDisposable();
        subscribeEvents();
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Disposing ends all three event subscriptions, and setting the field to null makes a
        // second destroy do nothing.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }
}
