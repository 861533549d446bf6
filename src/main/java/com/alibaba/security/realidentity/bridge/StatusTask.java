package com.alibaba.security.realidentity.bridge;

/**
 * The page's "status" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("status")
public class StatusTask extends ApiBase {
}
