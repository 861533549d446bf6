/*
 * On any broadcast it receives, reopens the room activity for the room currently held by
 * AvRoomDataManager. When no room is set, the broadcast is ignored.
 */
package com.pelmebex.moshen.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            AVRoomActivity.startRoom(context, roomInfo.getUid());
        }
    }
}
