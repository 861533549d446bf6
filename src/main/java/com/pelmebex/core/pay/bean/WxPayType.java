/*
 * Plain holder for three strings, a pay type and two identifiers, with hand-written getters and
 * setters and no validation or Parcelable support; each field stays null until its setter runs.
 */
package com.pelmebex.core.pay.bean;

public class WxPayType {
    private String wxPayType;
    private String wxminiId;
    private String wxminiAppid;

    public String getWxPayType() {
        return wxPayType;
    }

    public void setWxPayType(String wxPayType) {
        this.wxPayType = wxPayType;
    }

    public String getWxminiId() {
        return wxminiId;
    }

    public void setWxminiId(String wxminiId) {
        this.wxminiId = wxminiId;
    }

    public String getWxminiAppid() {
        return wxminiAppid;
    }

    public void setWxminiAppid(String wxminiAppid) {
        this.wxminiAppid = wxminiAppid;
    }
}
