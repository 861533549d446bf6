package com.alibaba.security.realidentity.bridge;

/**
 * The page's "login" api; this build does not serve it, so it answers NO_SUPPORT.
 */
@ApiName("login")
public class LoginTask extends ApiBase {
}
