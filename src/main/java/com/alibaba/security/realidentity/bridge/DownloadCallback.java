/*
 * Handles the end of a file transfer started by an OssFileTask. Success and failure both delete
 * the local file at filePath, and progress reports are ignored. The other constructor values are
 * kept as fields for the task that created the callback.
 */
package com.alibaba.security.realidentity.bridge;

import shared.sdk.common.core.util.FileUtils;

final class DownloadCallback implements FileTransferCallback {

    final OssFileTask owner;
    final String key;
    final String token;
    final String path;
    final String url;
    final String filePath;

    DownloadCallback(OssFileTask owner, String key, String token, String path, String url,
        String filePath) {
        super();
        this.owner = owner;
        this.key = key;
        this.token = token;
        this.path = path;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void onSuccess(String pathResult) {
        this.owner.params.getBundle().getBoolean("sessionless");
        // The local file is removed once the transfer succeeds, just as in onFailure.
        FileUtils.delete(filePath);
    }

    @Override
    public void onProgress(long max, long current) {

    }

    @Override
    public void onFailure(String error) {
        FileUtils.delete(filePath);
    }
}
