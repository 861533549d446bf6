/*
 * Model contract: feed in raw call-state strings, read the derived PhoneCallStateEnum, and
 * register one listener for changes.
 */
package com.pelmebex.core.im.state;

import com.pelmebex.core.base.IModel;

public interface IPhoneCallStateModel extends IModel {
    void callStateChanged(String state);
    PhoneCallStateModel.PhoneCallStateEnum getPhoneCallState();
    void setCallStateListener(PhoneCallStateModel.PhoneCallStateListener callStateListener);
}
