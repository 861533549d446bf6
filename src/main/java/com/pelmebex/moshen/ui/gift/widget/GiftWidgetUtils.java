/*
 * Declares an empty helper class with no members.
 */
package com.pelmebex.moshen.ui.gift.widget;

public class GiftWidgetUtils {
}
