/*
 * Plain bean for a message a web page's JavaScript passes to the app: an integer type, one of the
 * five constants below, and a nested DataBean payload. Getters and setters only store and return
 * values. The toString methods nest, so printing the outer bean also prints the payload.
 */
package com.pelmebex.core.web.bean;

public class WebJsBeanInfo {


    //发送单独文本
    public static final int TEXT = 1;

    //分享功能
    public static final int SHARE = 2;

    //跳转app原生界面
    public static final int JUMP_APP_PAGE = 3;

    //重置界面ui资源
    public static final int RESET_UI = 4;


    //发送单独图片
    public static final int IMAGE = 5;

    /**
     * Any int is accepted here; nothing restricts it to the TEXT..IMAGE constants (1 to 5).
     */
    private int type;
    /**
     * May be null when the message has no payload. toString then prints "data=null".
     */
    private DataBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * A single payload shape serves every message type: text (msg), share (title, link, imgUrl,
     * desc, showUrl) and native page routing (routerType, routerVal, targetUid). Nothing here
     * checks which fields are filled for a given type.
     */
    public static class DataBean {

        /**
         * String fields stay null when absent. The primitive routerType and targetUid default to
         * 0.
         */
        private String msg;
        private String title;
        private String link;
        private String imgUrl;
        private String desc;
        private String showUrl;
        //客户端路由标识
        private int routerType;
        //跳转值
        private String routerVal;
        // targetUid
        private long targetUid;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public void setShowUrl(String showUrl) {
            this.showUrl = showUrl;
        }

        public int getRouterType() {
            return routerType;
        }

        public void setRouterType(int routerType) {
            this.routerType = routerType;
        }

        public String getRouterVal() {
            return routerVal;
        }

        public void setRouterVal(String routerVal) {
            this.routerVal = routerVal;
        }

        public long getTargetUid() {
            return targetUid;
        }

        public void setTargetUid(long targetUid) {
            this.targetUid = targetUid;
        }

        /**
         * String fields are printed inside single quotes and numbers bare. routerVal is printed
         * without quotes, so a null value and the text "null" look the same.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "msg='" + msg + '\'' +
                    ", title='" + title + '\'' +
                    ", link='" + link + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", desc='" + desc + '\'' +
                    ", showUrl='" + showUrl + '\'' +
                    ", routerType=" + routerType +
                    ", routerVal=" + routerVal +
                    ", targetUid=" + targetUid +
                    '}';
        }
    }


    /**
     * Concatenating data calls DataBean.toString, so the whole payload appears in one line.
     */
    @Override
    public String toString() {
        return "WebJsBeanInfo{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
