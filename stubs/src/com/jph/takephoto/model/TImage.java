// Stand-in for TakePhoto (com.jph.takephoto): one image taken, with its original and compressed files.
package com.jph.takephoto.model;

public class TImage {
    private String originalPath;
    private String compressPath;
    private boolean compressed;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The compressed file, or the original one when no compression ran. */
    public String getCompressPath() {
        // Falls back to the original path in this stub. TakePhoto's getter returns only the
        // compressed path that was set.
        return compressPath != null ? compressPath : originalPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
}
