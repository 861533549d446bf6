// Stand-in for the Qiniu upload SDK (com.qiniu.android), which Maven Central does not serve.
package com.qiniu.android.common;

import java.util.List;

/** Where uploads go: the upload hosts, in the order to try. */
public abstract class Zone {
    public abstract List<String> upHosts();
}
