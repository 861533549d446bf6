/*
 * Declares an empty type with no fields or methods, so an instance carries no data beyond its
 * class.
 */
package com.pelmebex.core.upgrade.event;

public class ImPushUpdateAppEvent {
}
