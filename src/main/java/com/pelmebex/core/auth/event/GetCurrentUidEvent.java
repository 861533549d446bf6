/*
 * Event carrying one Boolean payload, passed unchanged to the BaseDataEvent constructor.
 */
package com.pelmebex.core.auth.event;

import com.pelmebex.core.base.BaseDataEvent;

public class GetCurrentUidEvent extends BaseDataEvent<Boolean> {
    public GetCurrentUidEvent(Boolean boolData) {
        super(boolData);
    }
}
