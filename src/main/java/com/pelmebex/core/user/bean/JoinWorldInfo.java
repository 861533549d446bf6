package com.pelmebex.core.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 加入的星球信息
 **/
@Data
public class JoinWorldInfo implements Serializable {
    /**
     * 星球id
     */
    private int worldId;
    /**
     * 图标地址
     */
    private String icon;
    /**
     * 星球名
     */
    private String name;
}
