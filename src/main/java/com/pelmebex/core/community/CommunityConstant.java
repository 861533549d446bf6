/*
 * Shared community constants: page size for dynamics and a comma-separated type string.
 */
package com.pelmebex.core.community;

public class CommunityConstant {

    /**
     * 动态分页大小
     */
    public static final int DYNAMIC_PAGE_SIZE = 10;

    public static final String VERSION_VALID_TYPE = "0,2";

}
