/*
 * Unchecked exception for plugin errors, with no fields and no message.
 */
package app.gamepackage;

public class PluginException extends RuntimeException {}
