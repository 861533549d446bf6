/*
 * Same banner delivery contract as BannerListView, also built on RoomContributeView.
 */
package com.pelmebex.moshen.room.view;

import com.pelmebex.core.home.bean.BannerInfo;

import java.util.List;

public interface HomeBannerView extends RoomContributeView {

    void showBanners(List<BannerInfo> itemInfoList);
}
