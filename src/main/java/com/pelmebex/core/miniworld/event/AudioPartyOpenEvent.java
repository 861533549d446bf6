package com.pelmebex.core.miniworld.event;

/**
 * 点击前往音视频派对
 *
 */
public class AudioPartyOpenEvent {
}
