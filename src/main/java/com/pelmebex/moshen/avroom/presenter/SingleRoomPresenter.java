/*
 * Loads room banners through the homePartyModel inherited from BaseRoomPresenter and hands the
 * list to HomeBannerView, with the subscription bound to the presenter's lifecycle.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.moshen.room.view.HomeBannerView;

import java.util.List;

/**
 * homePartyModel comes from BaseRoomPresenter.
 */
public class SingleRoomPresenter extends BaseRoomPresenter<HomeBannerView> {

    public SingleRoomPresenter() {
        super();
    }

    @SuppressLint("CheckResult")
    public void loadBanners() {
        homePartyModel.getRoomBanner()
                .compose(bindToLifecycle())
                .subscribe(banner -> showBanners(banner));
    }

    /**
     * The view is used without a null check; bindToLifecycle upstream limits delivery to the
     * lifecycle's active span.
     */
    private void showBanners(List banner) throws Exception {
        getMvpView().showBanners(banner);
    }
}
