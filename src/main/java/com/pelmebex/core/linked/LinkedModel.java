/*
 * Single shared instance that stores the LinkedInfo reference last passed to setLinkedInfo,
 * returning it unchanged, or null before any set.
 */
package com.pelmebex.core.linked;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.linked.bean.LinkedInfo;

public class LinkedModel extends BaseModel implements ILinkedModel {

    private LinkedInfo linkedInfo;

    private static volatile ILinkedModel model;
    private LinkedModel() {}
    /**
     * Double-checked locking on a volatile field: the inner check stops two racing threads from
     * each creating an instance.
     */
    public static ILinkedModel get() {
        if (model == null) {
            synchronized (LinkedModel.class) {
                if (model == null) {
                    model = new LinkedModel();
                }
            }
        }
        return model;
    }


    @Override
    public LinkedInfo getLinkedInfo() {
        return this.linkedInfo;
    }

    @Override
    public void setLinkedInfo(LinkedInfo linkedInfo) {
        this.linkedInfo = linkedInfo;
    }


}
