/*
 * Holds the TRTC application id as a public compile-time constant.
 */
package com.pelmebex.core.manager.trtc;

/**
 * TRTC account settings. The app's own TRTC application id is not part of these sources: 0 stands
 * in for it.
 */
public class SDKConfig {
    public static final int TX_SDKAPPID = 0;
}
