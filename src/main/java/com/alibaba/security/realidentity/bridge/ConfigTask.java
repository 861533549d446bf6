package com.alibaba.security.realidentity.bridge;

/**
 * The page's "config" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("config")
public class ConfigTask extends ApiBase {
}
