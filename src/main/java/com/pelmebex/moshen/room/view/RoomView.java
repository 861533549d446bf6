package com.pelmebex.moshen.room.view;

import com.pelmebex.core.channel_page.bean.HelloMessageInfo;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * MVP view contract for a room screen. It reports room entry and updates, and three kinds of
 * failure: a request throwable, an error code with a message, and a load throwable. It also drives
 * refresh, empty, toast and loading states, and delivers a hello message, a received gift, monster
 * info, a count and a time value.
 */
public interface RoomView extends MvpView {

    void onRoomEntered(RoomInfo room);

    void onRoomUpdated(RoomInfo room);

    void onRequestFailed(Throwable e);

    void onErrorResult(int errCode, String msg);

    void onLoadError(Throwable e);

    void onRefreshDone();
    void showEmptyState();
    void showToast(String msg);
    void hideLoading();
    void showHelloMessage(HelloMessageInfo info);
    void showGiftReceived(GiftInfo giftInfo);
    void showMonsterInfo(MonsterInfo monsterInfo);
    void onCountChanged(int count);
    void onTimeUpdated(long time);

}
