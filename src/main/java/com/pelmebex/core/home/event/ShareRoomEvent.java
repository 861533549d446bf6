/*
 * Stateless, fieldless class that holds no values; only its type distinguishes it.
 */
package com.pelmebex.core.home.event;

public class ShareRoomEvent {
}
