/*
 * Contract for holding one link-source info object, read and replaced through a getter and setter.
 */
package com.pelmebex.core.linked;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.linked.bean.LinkedInfo;

public interface ILinkedModel extends IModel {

    /**
     * 获取链接来源信息
     */
    LinkedInfo getLinkedInfo();

    /**
     * 设置链接来源信息
     */
    void setLinkedInfo(LinkedInfo linkedInfo);

}
