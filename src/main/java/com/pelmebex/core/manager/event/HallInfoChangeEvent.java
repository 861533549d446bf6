package com.pelmebex.core.manager.event;

/**
 * Posted when the user's guild hall changed, so the hall information is loaded again.
 */
public class HallInfoChangeEvent {
}
