package com.pelmebex.core.market_verify.bean;

import lombok.Data;

/**
 * <p>  审核配置信息 </p>
 */
@Data
public class VersionConfig {
    /**
     * 状态码  在线中
     */
    public static final int STATUS_ONLINE = 1;

    /**
     * 状态码  审核中
     */
    public static final int STATUS_MARKET_CHECKING = 2;

    /**
     * 状态码  强制更新
     */
    public static final int STATUS_FORCE_UPDATE = 3;

    /**
     * 状态码  建议更新
     */
    public static final int STATUS_RECOMMEND_UPDATE = 4;

    /**
     * 状态码  下架
     */
    public static final int STATUS_DELETED = 5;
    /**
     * 状态码
     */
    private int status;


    /**
     * 版本说明信息
     */
    private String versionDesc;

}
