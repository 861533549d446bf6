/*
 * Empty event type with no fields, so its class alone is the signal.
 */
package com.pelmebex.core.radish.event;

public class ReceivePrizeEvent {}
