// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }

    public String getThumbPath() { return path; }
    public String getThumbUrl() { return url; }

    @Override
    protected void save(JSONObject o) throws Exception {
        super.save(o);
        o.put("w", width).put("h", height);
    }
}
