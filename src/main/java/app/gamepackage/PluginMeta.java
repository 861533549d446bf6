/*
 * Describes a plugin by its name and version, both returned as strings.
 */
package app.gamepackage;

public interface PluginMeta {

    /**
     * 获取插件名称
     *
     * @return String
     */
    public String getPluginName();

    /**
     * 获取插件版本
     *
     * @return String
     */
    public String getPluginVersion();
}
