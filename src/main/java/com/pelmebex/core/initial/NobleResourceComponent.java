/*
 * Serializable data holder for one resource package entry: a config string, an integer version and
 * a zip URL string, each with a plain getter and setter, plus a toString.
 */
package com.pelmebex.core.initial;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NobleResourceComponent implements Serializable {

    /**
     * Gson fills this field from the JSON key "resConf"; without the annotation it would look for
     * "resourceConfig".
     */
    @SerializedName("resConf")
    private String resourceConfig;
    private int version;
    private String zipUrl;

    public String getResourceConfig() {
        return resourceConfig;
    }

    public int getVersion() {
        return version;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setResourceConfig(String resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public String toString() {
        return "NobleResourceComponent{" +
                "zipUrl='" + zipUrl + '\'' +
                ", version=" + version +
                ", resourceConfig='" + resourceConfig + '\'' +
                '}';
    }
}
