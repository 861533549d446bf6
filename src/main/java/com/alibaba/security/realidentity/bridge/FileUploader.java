package com.alibaba.security.realidentity.bridge;

/**
 * Uploads a verification's files to the file store.
 */
public interface FileUploader {
}
