/*
 * Pages through the members of the user's own family, 20 at a time, and offers kick-out and
 * currency transfer as Singles tied to the presenter's DESTROY event. loadNextPage and refresh
 * both go through loadMembers, which refuses a second load while one runs and moves the page
 * counter on when a page arrives. A member-update event from the event bus calls the view's
 * showEmpty. That subscription lives in a CompositeDisposable made in onCreatePresenter and
 * disposed in onDestroyPresenter.
 */
package com.pelmebex.moshen.family.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.bean.response.memberList.RespFamilymember;
import com.pelmebex.core.family.event.FamilyMemberUpdateEvent;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.family.contract.ListEmptyView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.event.EventBusHelper;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class FamilyMemberListPresenter extends BaseMvpPresenter<ListEmptyView> {
    private CompositeDisposable disposables;
    /**
     * Next page to request.
     */
    private int page = 1;
    /**
     * True from the moment loadMembers builds a request until that request succeeds, fails or is
     * disposed.
     */
    private boolean loading = false;

    private void subscribeEvents() {
        EventBusHelper.subscribe(FamilyMemberUpdateEvent.class, disposables, new Consumer<FamilyMemberUpdateEvent>() {
            @Override
            public void accept(FamilyMemberUpdateEvent familyMemberUpdateEvent) throws Exception {
                // Any member update goes to showEmpty, whatever the event holds.
                getMvpView().showEmpty();
            }
        });
    }

    private Single<RespFamilymember> loadMembers(String familyId, int page) {
        if (loading) {
            // A rejected call leaves both page and loading untouched.
            return Single.error(new Throwable("正在加载,请稍后..."));
        }
        this.page = page;
        loading = true;
        return FamilyModel.Instance().loadFamilyMemberList(familyId, String.valueOf(this.page), String.valueOf(20))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<RespFamilymember, SingleSource<RespFamilymember>>() {
                    @Override
                    public SingleSource<RespFamilymember> apply(RespFamilymember familymember) throws Exception {
                        loading = false;
                        // Example: refresh asks for page 1; when it arrives, page becomes 2 and
                        // loadNextPage asks for 2. On failure the counter stays at the requested
                        // page, so the next call retries it.
                        FamilyMemberListPresenter.this.page = FamilyMemberListPresenter.this.page + 1;
                        return Single.just(familymember);

                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                    }
                })
                // a load that its caller drops before the answer ends too
                .doOnDispose(() -> loading = false);

    }

    public FamilyInfo getMyFamily() {
        return FamilyModel.Instance().getMyFamily();
    }

    public Single<RespFamilymember> loadNextPage() {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo != null) {
            // Asks for the counter's current value, which is the next page not yet loaded.
            return loadMembers(familyInfo.getFamilyId(), page);
        }
        return Single.error(new Throwable("没有家族信息"));
    }

    /**
     * loadMembers resets the page to 1; a refresh rejected while loading leaves the page as it was.
     */
    public Single<RespFamilymember> refresh() {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo != null) {
            return loadMembers(familyInfo.getFamilyId(), 1);
        }
        return Single.error(new Throwable("没有家族信息"));
    }

    public Single<String> kickOutMember(FamilyMemberInfo member) {
        // A null member is rejected before any request; otherwise the uid is sent as a string.
        if (member == null) {
            return Single.error(new Throwable("没有成员信息"));
        }
        return FamilyModel.Instance().kickOutFamily(String.valueOf(member.getUid())).compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<String> transferCurrency(FamilyMemberInfo member, double count) {
        // The uid goes as its decimal string, and count is passed on unchanged.
        return FamilyModel.Instance().transferCurrency(String.valueOf(member.getUid()), count).compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
        // Created before subscribeEvents, which adds its subscription to it.
        disposables = new CompositeDisposable();
        subscribeEvents();
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Ends the member-update subscription.
        if (disposables != null) {
            disposables.dispose();
            disposables.dispose();
        }
    }
}
