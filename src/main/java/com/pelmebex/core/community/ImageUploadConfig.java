/*
 * Upload limits for images; MAX_FILE_SIZE works out to 2 × 1024 × 1024 = 2,097,152 bytes.
 */
package com.pelmebex.core.community;

public class ImageUploadConfig {

    /**
     * 上传限制大小
     */
    public static final long MAX_FILE_SIZE = 2* 1024* 1024;

    /**
     * 预期压缩后大小：大约 500KB = 512000L
     */
    public static final long EXPECT_COMPRESS_SIZE = 512000L;

    /**
     * 压缩后最小宽度：1000
     */
    public static final int EXPECT_MIN_WIDTH = 1000;

}
