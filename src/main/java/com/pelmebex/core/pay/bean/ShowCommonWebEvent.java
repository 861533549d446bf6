/*
 * Pairs an Android Context with a URL; the constructor takes both, and Lombok @Data adds getters
 * and setters.
 */
package com.pelmebex.core.pay.bean;

import android.content.Context;

import lombok.Data;

@Data
public class ShowCommonWebEvent {
    private Context context;
    private String url;

    public ShowCommonWebEvent(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
