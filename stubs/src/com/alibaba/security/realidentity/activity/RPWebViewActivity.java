// Stand-in for the Alibaba real-person verification SDK (com.alibaba.security), which Maven Central does not serve. The verification service is not rebuilt.
package com.alibaba.security.realidentity.activity;

import android.app.Activity;

/** The SDK's own verification page; this stand-in shows nothing. */
public class RPWebViewActivity extends Activity {
}
