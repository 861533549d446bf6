/*
 * Declares switching custom-notification observation on or off and sending a CustomNotification.
 */
package com.pelmebex.core.im.notification;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

public interface INotificationCore {
    public void observeCustomNotification(boolean observe);

    void sendCustomNotification(CustomNotification notification);
}
