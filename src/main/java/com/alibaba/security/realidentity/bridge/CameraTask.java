package com.alibaba.security.realidentity.bridge;

/**
 * The page's "camera" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("camera")
public class CameraTask extends ApiBase {
}
