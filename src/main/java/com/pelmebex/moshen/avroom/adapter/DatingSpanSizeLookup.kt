/*
 * Gives position 0 all four grid spans and every other position one span.
 */
package com.pelmebex.moshen.avroom.adapter

import androidx.recyclerview.widget.GridLayoutManager

class DatingSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (position == 0) 4 else 1
    }
}
