package com.alibaba.security.realidentity.bridge;

/**
 * The page's "timer" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("timer")
public class TimerTask extends ApiBase {
}
