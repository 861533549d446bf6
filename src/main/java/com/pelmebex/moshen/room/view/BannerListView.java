/*
 * View contract that adds banner list delivery to RoomContributeView.
 */
package com.pelmebex.moshen.room.view;

import com.pelmebex.core.home.bean.BannerInfo;

import java.util.List;

public interface BannerListView extends RoomContributeView{

    void showBanners(List<BannerInfo> itemInfoList);
}
