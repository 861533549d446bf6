/*
 * OPPO app push service that inherits all NIM behavior unchanged.
 */
package com.pelmebex.moshen.push;

import com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService;

public class OppoAppPushService extends OppoAppPushMessageService {

}
