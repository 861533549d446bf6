package com.alibaba.security.realidentity.bridge;

/**
 * The page's "face" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("face")
public class FaceTask extends ApiBase {
}
