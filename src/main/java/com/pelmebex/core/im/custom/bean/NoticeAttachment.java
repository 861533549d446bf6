/*
 * Carries a notice with a title, description, picture, web address, routing type and routing
 * value, all strings; the caller chooses header and sub-type. packData writes the six fields under
 * their own names, and parseData reads the same keys back after the base class's parsing.
 */
package com.pelmebex.core.im.custom.bean;

import com.alibaba.fastjson.JSONObject;

public class NoticeAttachment extends CustomAttachment {

    private String title;   //标题
    private String desc;    //描述
    private String picUrl;  //图片地址
    private String webUrl;  //网页地址，用于打开网页时使用
    private String routerType;   //路由协议
    private String routerValue;  //路由值：对应路由协议类型的数据值

    public NoticeAttachment(int first, int second) {
        super(first, second);
    }

    public String getDesc() {
        return desc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRouterType() {
        return routerType;
    }

    public String getRouterValue() {
        return routerValue;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    protected JSONObject packData() {
        // Null fields are still put into the object, but fastjson by default omits null values
        // when the object is serialized to text.
        JSONObject data = new JSONObject();
        data.put("title",title);
        data.put("desc",desc);
        data.put("picUrl",picUrl);
        data.put("webUrl",webUrl);
        data.put("routerType",routerType);
        data.put("routerValue",routerValue);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key, so an absent key clears the
        // matching field instead of keeping its old value.
        super.parseData(data);
        title = data.getString("title");
        desc = data.getString("desc");
        picUrl = data.getString("picUrl");
        webUrl = data.getString("webUrl");
        routerType = data.getString("routerType");
        routerValue = data.getString("routerValue");
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRouterType(String routerType) {
        this.routerType = routerType;
    }

    public void setRouterValue(String routerValue) {
        this.routerValue = routerValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
