/*
 * Holds the common share fields: title, content, site URL and image URL. Each setter returns this,
 * so the setters can be chained.
 */
package com.pelmebex.core.share.bean;

public class ShareCommonInfo {
    /**
     * 公共属性
     */
    private String title;

    private String content;

    private String siteUrl;

    private String imageUrl;

    /**
     * Replaces a null content with an empty string and stores it, so this getter never returns
     * null. The site and image URL getters can still return null.
     */
    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    /**
     * Same null-to-empty rule as getContent. It is stored, so later calls return the same empty
     * string.
     */
    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;

    }

    public ShareCommonInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareCommonInfo setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareCommonInfo setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
        return this;
    }

    public ShareCommonInfo setTitle(String title) {
        this.title = title;
        return this;
    }
}
