/*
 * Keeps the app in the foreground while the user is in a room by posting an ongoing notification.
 * Callers use start and stop. onCreate registers the notification channel. Each onStartCommand
 * then reads the current room from AvRoomDataManager and either shows the room's title with a tap
 * action, or posts a placeholder and stops itself when there is no room. The foregroundStarted
 * flag lets onDestroy remove the notification only once it has been posted.
 */
package com.pelmebex.moshen.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.reciever.NotificationClickReceiver;

public class DaemonService extends Service {

    private String roomTitle;
    private boolean foregroundStarted = false;

    /**
     * 创建通知通道
     */
    @TargetApi(26)
    private void createChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }


    /**
     * On API 26 and above the service is launched with startForegroundService, which requires it
     * to call startForeground shortly afterwards; both branches of onStartCommand do so.
     */
    public static void start(Context context, RoomInfo info) {
        Intent intent = new Intent(context, DaemonService.class);
        intent.putExtra("title", info.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DaemonService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before onStartCommand posts a notification with the IN_ROOM
            // id, and onCreate runs before the first onStartCommand.
            createChannel("IN_ROOM", "在房间里面通知提示", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (foregroundStarted) {
            // Passing true also removes the notification from the shade.
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RoomInfo info = AvRoomDataManager.get().mCurrentRoomInfo;
        if (info != null) {
            roomTitle = info.getTitle();
            //实例化通知栏构造器Notification.Builder：
            Notification.Builder mBuilder = new Notification.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.app_logo);
            mBuilder.setContentTitle(roomTitle);
            mBuilder.setContentText("点击返回房间");
            mBuilder.setTicker("正在房间内");
            Intent clickIntent = new Intent(this, NotificationClickReceiver.class);
            // The request code is the current time cut down to an int, so each start gets its own
            // PendingIntent. A tap sends a broadcast to NotificationClickReceiver.
            mBuilder.setContentIntent(PendingIntent.getBroadcast(getApplicationContext(), (int) System.currentTimeMillis(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("IN_ROOM");
            }
            startForeground(100, mBuilder.build());
            foregroundStarted = true;

        } else {
            //实例化通知栏构造器Notification.Builder：
            Notification.Builder mBuilder = new Notification.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.app_logo);
            mBuilder.setContentText("无房间信息");
            mBuilder.setTicker("无房间信息");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder.setChannelId("IN_ROOM");
            }
            // Even without a room the service enters the foreground before stopping, because a
            // service launched with startForegroundService must call startForeground.
            startForeground(100, mBuilder.build());
            foregroundStarted = true;
            stopSelf();
        }


        // The system will not recreate the service after killing it; a new start call is needed.
        return START_NOT_STICKY;
    }
}
