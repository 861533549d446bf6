/*
 * Plain bean holding an OS name, a version string and an integer status, read and written through
 * getters and setters. toString prints all three fields. It does not override equals or hashCode,
 * so instances compare by identity.
 */
package com.pelmebex.core.bean;

public class VersionInfo {
    private String os;
    private String version;
    private int status;

    public String getOs() {
        return os;
    }

    public int getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "os='" + os + '\'' +
                ", version='" + version + '\'' +
                ", status=" + status +
                '}';
    }
}
