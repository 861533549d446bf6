package com.pelmebex.core.file;

import lombok.Data;

@Data
public class UploadToken {
    /**
     * Object key the file is stored under; it is passed to UploadManager.put together with token.
     */
    private String key;
    private String token;
}
