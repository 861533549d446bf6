/*
 * View contract with a single callback that shows room information.
 */
package com.pelmebex.moshen.home.view;

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface RoomView extends MvpView {

    void showRoomInfo(RoomInfo roomInfo);
}
