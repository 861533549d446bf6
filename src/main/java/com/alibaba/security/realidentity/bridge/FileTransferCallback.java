/*
 * Progress arrives as current out of max. Success carries a path and failure carries an error
 * text.
 */
package com.alibaba.security.realidentity.bridge;

/**
 * Told how a file transfer to or from the file store goes.
 */
interface FileTransferCallback {
    void onSuccess(String path);

    void onProgress(long max, long current);

    void onFailure(String error);
}
