package com.alibaba.security.realidentity.bridge;

/**
 * The page's "upload" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("upload")
public class UploadTask extends ApiBase {
}
