/*
 * Callbacks a home tab map view receives from loading: a success and failure pair for the first
 * load and another pair for load-more pages.
 */
package com.pelmebex.core.home;

import com.pelmebex.core.home.bean.HomeTabMapInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface IHomeTabMapView extends MvpView {

    void homeTabMapSuccess(List<HomeTabMapInfo> infos);

    void homeTabMapFails(String message);

    void homeTabMapLoadMoreSuccess(List<HomeTabMapInfo> infos);

    void homeTabMapLoadMoreFails(String message);

}
