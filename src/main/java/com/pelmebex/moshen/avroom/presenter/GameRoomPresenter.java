/*
 * Loads the room banners and adds up to two local entries before giving the list to
 * BannerListView. A first-charge entry goes in first when the current user isFirstCharge. A box
 * entry follows it when TreasureBoxHelper reports the box as not restricted. The view is updated
 * once, either when the box check emits or, if that check fails, with the list as it stands
 * without the box entry.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.room.view.BannerListView;
import com.pelmebex.moshen.treasurebox.util.TreasureBoxHelper;
import com.pelmebex.moshen.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class GameRoomPresenter extends BaseRoomPresenter<BannerListView> {
    @SuppressLint("CheckResult")
    public void loadRoomBanners() {
        AvRoomModel.get()
                .getRoomBanner()
                .compose(bindToLifecycle())
                .subscribe(bannerInfoList -> prepareBanners(bannerInfoList));
    }

    private void prepareBanners(List<BannerInfo> bannerInfoList) throws Exception {
        // A null result is replaced by an empty list so the inserts below still work. A non-null
        // list is changed in place.
        final List<BannerInfo> bannerInfoList2 = bannerInfoList == null ? new ArrayList<>() : bannerInfoList;

        boolean isFirstCharge = UserUtils.getCurrentUserInfo().isFirstCharge();
        if (isFirstCharge) {
            final BannerInfo bannerInfo = new BannerInfo();
            bannerInfo.setFirstCharge(true);
            bannerInfoList2.add(0, bannerInfo);
        }

        TreasureBoxHelper.isBoxVisibleObservable()
                .subscribe(isTreasureBoxRestricted -> handleBoxResult(bannerInfoList2, isFirstCharge, isTreasureBoxRestricted),
                        throwable -> showBannersOnError(bannerInfoList2, throwable));

    }

    private void handleBoxResult(final List<BannerInfo> bannerInfoList2, boolean isFirstCharge, final Boolean isTreasureBoxRestricted) throws Exception {
        if (!isTreasureBoxRestricted) {
            final BannerInfo bannerInfo = new BannerInfo();
            bannerInfo.setBox(true);
            // The box goes right after the first-charge entry. With first charge, [A, B] becomes
            // [first-charge, box, A, B]. Without it, the list becomes [box, A, B].
            bannerInfoList2.add(isFirstCharge ? 1 : 0, bannerInfo);
        }
        getMvpView().showBanners(bannerInfoList2);
    }

    /**
     * A failed box check still shows the banners, including any first-charge entry, just without
     * the box entry.
     */
    private void showBannersOnError(final List<BannerInfo> bannerInfoList2, final Throwable throwable) throws Exception {
        getMvpView().showBanners(bannerInfoList2);
    }

}
