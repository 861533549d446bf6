/*
 * Parses a JSON notice sent from a web page into a holder whose only field is an integer type,
 * where 1 requests a refresh of recommended-position data.
 */
package com.pelmebex.core.web.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import lombok.Data;

@Data
public class H5NotifyData {

    public static final int TYPE_REFRESH_RECOMMEND_POS_DATA  = 1;

    private int type;

    /**
     * Returns null for null or empty input and for any parse failure, after printing the stack
     * trace. JSON without a "type" key leaves type at 0.
     */
    public static H5NotifyData jsonToBean(String json) {
        H5NotifyData data = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                data = new Gson().fromJson(json, H5NotifyData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
