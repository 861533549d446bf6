/*
 * An empty event type with no fields; subscribers can only react to its type.
 */
package com.pelmebex.core.market_verify.event;

public class MarketVerifyUpdateEvent {
}
