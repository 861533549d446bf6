/*
 * Serializable holder for a picture string, a link string and an integer type, exposed through
 * plain getters and setters; toString prints the three in that order.
 */
package com.pelmebex.core.initial;

import java.io.Serializable;

public class SplashComponent implements Serializable {

    private String pict;

    private String link;

    /**
     * A primitive, so it stays 0 when never set.
     */
    private int type;

    public String getLink() {
        return link;
    }

    public String getPict() {
        return pict;
    }

    public int getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPict(String pict) {
        this.pict = pict;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SplashComponent{" +
                "pict='" + pict + '\'' +
                ", link='" + link + '\'' +
                ", type=" + type +
                '}';
    }
}
