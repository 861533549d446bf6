// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

/** A file that a message carries: where it lies locally and where it is served. */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected long size;
    protected String displayName;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUrl() { return url; }
    public void setSize(long size) { this.size = size; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("url", url).put("size", size).put("name", displayName).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
