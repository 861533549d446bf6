/*
 * Serializable pair of image URL strings, one for a background and one for rules, each stored and
 * returned as given with no checks; unset fields stay null.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;

public class ConfigImgUrl implements Serializable {
    private String backgroundUrl;
    private String ruleUrl;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }
}
