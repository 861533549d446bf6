/*
 * Event for the go-back request, wrapping either GoBackInfo data or an error message through
 * BaseDataEvent.
 */
package com.pelmebex.core.recall.event;

import com.pelmebex.core.base.BaseDataEvent;
import com.pelmebex.core.recall.bean.GoBackInfo;

public class GoBackEvent extends BaseDataEvent<GoBackInfo> {
    public GoBackEvent(GoBackInfo data) {
        super(data);
    }

    public GoBackEvent(String error) {
        super(error);
    }

}
