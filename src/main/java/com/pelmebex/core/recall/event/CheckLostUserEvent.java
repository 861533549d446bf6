/*
 * Event for the lost-user check, built from either the result or an error message.
 */
package com.pelmebex.core.recall.event;

import com.pelmebex.core.base.BaseDataEvent;
import com.pelmebex.core.recall.bean.CheckLostUserInfo;

public class CheckLostUserEvent extends BaseDataEvent<CheckLostUserInfo> {
    public CheckLostUserEvent(CheckLostUserInfo data) {
        super(data);
    }

    /**
     * The String type of the argument picks this overload, even when the message is null.
     */
    public CheckLostUserEvent(String error) {
        super(error);
    }
}
