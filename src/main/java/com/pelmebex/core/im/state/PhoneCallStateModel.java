/*
 * Singleton that turns the phone's call-state strings (TelephonyManager EXTRA_STATE values) into a
 * PhoneCallStateEnum and pushes each result to one listener. It keeps the previous raw state so an
 * off-hook event can be told apart: off-hook after idle counts as an outgoing call, off-hook after
 * ringing as an answered one. Each callStateChanged call updates both fields before notifying, so
 * getPhoneCallState returns the value the listener just received.
 */
package com.pelmebex.core.im.state;

import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelmebex.core.base.BaseModel;

public class PhoneCallStateModel extends BaseModel implements IPhoneCallStateModel {

    /**
     * Volatile so the double-checked locking in get() publishes a fully built instance.
     */
    private static volatile IPhoneCallStateModel instance;
    private static final String TAG = "PhoneCallStateModel";
    /**
     * Last raw TelephonyManager state; only read to classify the next off-hook event.
     */
    private int phoneState = TelephonyManager.CALL_STATE_IDLE;
    private PhoneCallStateEnum stateEnum = PhoneCallStateEnum.IDLE;
    /**
     * Single listener; setting a new one replaces the old one, and null stops notifications.
     */
    private PhoneCallStateListener callStateListener;
    public interface PhoneCallStateListener {
        void onPhoneCallSatausChange(PhoneCallStateEnum stateEnum);
    }
    private PhoneCallStateModel() {
    }
    public static IPhoneCallStateModel get() {
        if (instance == null) {
            synchronized (PhoneCallStateModel.class) {
                if (instance == null) {
                    instance = new PhoneCallStateModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void callStateChanged(String state) {
        Log.i(TAG, "onCallStateChanged, now state =" + state);
        // Reset first so a null or unrecognised state string reports IDLE, while phoneState stays
        // unchanged.
        stateEnum = PhoneCallStateEnum.IDLE;
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            phoneState = TelephonyManager.CALL_STATE_IDLE;
            stateEnum = PhoneCallStateEnum.IDLE;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            phoneState = TelephonyManager.CALL_STATE_RINGING;
            stateEnum = PhoneCallStateEnum.INCOMING_CALL;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            // Example: RINGING then OFFHOOK leaves lastPhoneState at CALL_STATE_RINGING, so the
            // result is DIALING_IN.
            int lastPhoneState = phoneState;
            phoneState = TelephonyManager.CALL_STATE_OFFHOOK;
            if (lastPhoneState == TelephonyManager.CALL_STATE_IDLE) {
                // 拨出
                stateEnum = PhoneCallStateEnum.DIALING_OUT;
            } else if (lastPhoneState == TelephonyManager.CALL_STATE_RINGING) {
                // 接听
                stateEnum = PhoneCallStateEnum.DIALING_IN;
            }
        }
        // Runs synchronously on the caller's thread, after both fields are updated.
        if (null != callStateListener) {
            callStateListener.onPhoneCallSatausChange(stateEnum);
        }
    }

    @Override
    public PhoneCallStateEnum getPhoneCallState() {
        return stateEnum;
    }

    @Override
    public void setCallStateListener(PhoneCallStateListener callStateListener) {
        this.callStateListener = callStateListener;
    }

    public enum PhoneCallStateEnum {
        IDLE, //空闲
        INCOMING_CALL, // 来电
        DIALING_OUT,//拨出
        DIALING_IN,//接听
        ;
    }
}
