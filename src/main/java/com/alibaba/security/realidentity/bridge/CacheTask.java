package com.alibaba.security.realidentity.bridge;

/**
 * The page's "cache" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("cache")
public class CacheTask extends ApiBase {
}
