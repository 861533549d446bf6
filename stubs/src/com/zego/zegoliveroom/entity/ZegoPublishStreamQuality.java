// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoliveroom.entity;

/** The quality of the stream being published. */
public class ZegoPublishStreamQuality {
    public double audioBitrate;
    public int rtt;
    public int pktLostRate;
    public int quality;
}
