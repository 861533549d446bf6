// Stand-in for Tencent's TRTC SDK (com.tencent.trtc), which Maven Central does not serve.
package com.tencent.trtc;

/** The SDK's value types that this app uses. */
public class TRTCCloudDef {
    /** One server's speed test: its address, quality and loss and delay figures. */
    public static class TRTCSpeedTestResult {
        public String ip;
        public int quality;
        public float upLostRate;
        public float downLostRate;
        public int rtt;
    }
}
