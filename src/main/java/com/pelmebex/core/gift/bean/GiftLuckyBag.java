/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.pelmebex.core.gift.bean;

public class GiftLuckyBag {
}
