/*
 * Carries a post, its list position and a deletion flag, all set in the one constructor; Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.pelmebex.core.community.event;

import com.pelmebex.core.community.bean.WorldDynamicBean;

import lombok.Data;

@Data
public class DynamicDetailFinishEvent {

    private int listPosition;

    private WorldDynamicBean bean;

    private boolean isDelete;

    public DynamicDetailFinishEvent(int listPosition, WorldDynamicBean bean, boolean isDelete) {
        this.listPosition = listPosition;
        this.bean = bean;
        this.isDelete = isDelete;
    }
}
