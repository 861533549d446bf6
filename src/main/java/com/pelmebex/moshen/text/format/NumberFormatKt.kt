/*
 * Maps a flag to View.VISIBLE or GONE, and zero-pads numbers below 10: 7 becomes "07".
 */
package com.pelmebex.moshen.text.format

import android.view.View

fun visibleOrGone(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

fun formatTwoDigits(digits: Int): String {
    return if (digits > 9) digits.toString() else "0$digits"
}
