/*
 * Callback that receives a failed send's retry count and error description; ImRetryManager decides
 * from the count whether to report.
 */
package com.pelmebex.core.retry;

public interface ReconnectListener {
    void onFailed(int retryCount, String error);
}
