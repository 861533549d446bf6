package com.pelmebex.moshen.common.events;

/**
 * Posted when the root view of a room message screen is tapped; those screens close on it.
 */
public class RootViewClickEvent {
}
