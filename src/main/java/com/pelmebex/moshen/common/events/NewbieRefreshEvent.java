package com.pelmebex.moshen.common.events;

/**
 * Posted when the newbie list should reload.
 */
public class NewbieRefreshEvent {
}
