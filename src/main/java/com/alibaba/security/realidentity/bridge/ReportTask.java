package com.alibaba.security.realidentity.bridge;

/**
 * The page's "report" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("report")
public class ReportTask extends ApiBase {
}
