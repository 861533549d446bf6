/*
 * Holds one string, json, that carries the room face list in encrypted form, so it must be
 * decrypted before it is parsed.
 */
package com.pelmebex.core.initial;

import java.io.Serializable;

/**
 * The room faces part of the init data: json holds the encrypted face list (FaceListInfo).
 */
public class FaceComponent implements Serializable {

    private String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
