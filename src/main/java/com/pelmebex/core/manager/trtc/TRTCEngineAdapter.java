/*
 * Wraps the RtcEngine base as one process-wide instance, which create() builds on first use and
 * destroy() drops. The base's join, leave and role events go on to the IRTCEngineHandler.
 * Connecting to another room only records its parameter string, and disconnecting only clears it.
 * Both answer through the handler on the main looper, so the result arrives after the call has
 * returned. leaveChannel also drops any recorded other room.
 */
package com.pelmebex.core.manager.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Stand-in for the TRTC voice engine behind an Agora-shaped API (TRTC's SDK is not served): the
 * plain voice engine of the Agora stand-in (channel, role 1 speaks / 2 listens, mutes, volumes,
 * audio mixing), handing its callbacks to an IRTCEngineHandler, plus the other room connected for a
 * PK. No audio is captured, sent or played.
 */
public class TRTCEngineAdapter extends RtcEngine {
    /**
     * Set by create() and cleared by destroy(); both are synchronized on the class, so two threads
     * never build two engines.
     */
    private static TRTCEngineAdapter sInstance;

    /**
     * Queue for the other-room callbacks; destroy() empties it, so no callback arrives after the
     * engine is dropped.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRTCEngineHandler handler;
    private String otherRoom;

    private TRTCEngineAdapter(IRTCEngineHandler handler) {
        // Without a handler the base gets no event handler at all; with one, only these three
        // events are passed on.
        super(handler == null ? null : new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }

            @Override
            public void onLeaveChannel(RtcStats stats) {
                handler.onLeaveChannel(stats);
            }

            @Override
            public void onClientRoleChanged(int oldRole, int newRole) {
                handler.onClientRoleChanged(oldRole, newRole);
            }
        });
        this.handler = handler;
    }

    /** Makes the one engine; an empty app id is refused. */
    public static synchronized TRTCEngineAdapter create(Context context, String appId, IRTCEngineHandler handler) {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and app id are required");
        }
        // A later create() returns the first engine and ignores its own handler, though the
        // arguments are still checked on every call.
        if (sInstance == null) {
            sInstance = new TRTCEngineAdapter(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.main.removeCallbacksAndMessages(null);
            sInstance = null;
        }
    }

    public int disableVideo() {
        return 0;
    }

    @Override
    public int leaveChannel() {
        // Cleared first, so a DisconnectOtherRoom after leaving answers -1.
        otherRoom = null;
        return super.leaveChannel();
    }

    /** Connects to another room's anchor, given as {"strRoomId":..,"userId":..}. */
    public void ConnectOtherRoom(String param) {
        // -1 when the engine is in no channel or the parameter is empty; nothing is recorded then.
        final int errCode = getChannel() == null || TextUtils.isEmpty(param) ? -1 : 0;
        int otherUid = 0;
        if (errCode == 0) {
            otherRoom = param;
            try {
                // e.g. {"userId":"1234"} gives 1234. A missing key gives "", which parseInt
                // rejects, and bad JSON throws; either way the uid stays 0 while the room stays
                // recorded.
                otherUid = Integer.parseInt(new org.json.JSONObject(param).optString("userId"));
            } catch (Exception ignored) {
                // the uid stays 0 when the parameter has none
            }
        }
        final int connectedUid = otherUid;
        if (handler != null) {
            main.post(() -> handler.onConnectOtherRoom(connectedUid, errCode, errCode == 0 ? "" : "not in a room"));
        }
    }

    public void DisconnectOtherRoom() {
        // -1 when no other room was recorded; the record is cleared in either case.
        final int errCode = otherRoom == null ? -1 : 0;
        otherRoom = null;
        if (handler != null) {
            main.post(() -> handler.onDisConnectOtherRoom(errCode, ""));
        }
    }
}
