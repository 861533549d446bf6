/*
 * OPPO push message service that inherits all NIM behavior unchanged.
 */
package com.pelmebex.moshen.push;

import com.netease.nimlib.sdk.mixpush.OppoPushMessageService;

public class OppoPushService extends OppoPushMessageService {

}
