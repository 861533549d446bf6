/*
 * Empty class with no fields or methods.
 */
package com.pelmebex.xchat_android_library.config;

public class Config {

}
