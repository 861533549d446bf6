package com.alibaba.security.realidentity.bridge;

/**
 * The page's "submit" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("submit")
public class SubmitTask extends ApiBase {
}
