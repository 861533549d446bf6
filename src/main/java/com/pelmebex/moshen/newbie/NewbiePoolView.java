/*
 * Callbacks for a RoomNewbieInfo list: a first list, more items to add, an error, or a plain
 * message.
 */
package com.pelmebex.moshen.newbie;

import com.pelmebex.core.bean.RoomNewbieInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface NewbiePoolView extends MvpView {

    void showPool(List<RoomNewbieInfo> poolList);

    void showPoolError(String message);

    void showPoolMessage(String message);

    void showMorePool(List<RoomNewbieInfo> poolList);
}
