/*
 * Plain mutable record of one plugin's metadata, including name, download URL, version range,
 * size, status and package name, with no behavior.
 */
package app.gamepackage;

public class PluginDetail {
    public String pluginName;
    public String downloadUrl;
    public Integer versionCode;
    public Long fileSize;
    public Integer minVersion;
    public Integer maxVersion;
    public Integer priority;
    @Deprecated
    public Integer legacyFlag;
    public Integer status;
    public Integer retryCount;
    public String description;
    public String packageName;
}
