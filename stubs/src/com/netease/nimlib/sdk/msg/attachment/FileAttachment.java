// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected long size;
    protected String displayName;
    protected String extension;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    protected void save(JSONObject o) throws Exception {
        o.put("path", path).put("url", url).put("size", size).put("name", displayName).put("ext", extension);
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject o = new JSONObject();
            save(o);
            return o.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
