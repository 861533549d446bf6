/*
 * Engine choices for initRtcEngine; three of them share the default engine.
 */
package com.pelmebex.core.manager;

public enum EngineType {
    TYPE_AGORA,
    TYPE_AGORA_QUICKNESS,
    TYPE_QTT_AUDIO,
    TYPE_ZEGO,
    TYPE_TRTC
}
