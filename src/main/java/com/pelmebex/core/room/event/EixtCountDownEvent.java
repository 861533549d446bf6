/*
 * Empty marker event with no fields; its type alone is the signal.
 */
package com.pelmebex.core.room.event;

public class EixtCountDownEvent {
	public EixtCountDownEvent() {
	}
}
