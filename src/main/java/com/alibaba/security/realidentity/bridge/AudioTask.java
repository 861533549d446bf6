package com.alibaba.security.realidentity.bridge;

/**
 * The page's "audio" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("audio")
public class AudioTask extends ApiBase {
}
