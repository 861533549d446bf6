/*
 * Pairs one transfer with the BucketParams of the step it serves; the reference is final and set
 * once.
 */
package com.alibaba.security.realidentity.bridge;

import com.alibaba.security.realidentity.business.bucket.BucketParams;

/**
 * A transfer of a step's file to or from the file store, with the params of the step it serves.
 */
final class OssFileTask {
    final BucketParams params;

    OssFileTask(BucketParams params) {
        this.params = params;
    }
}
