// Stand-in for StickyHeaders (com.jay.widget): an adapter that tells which of its items are section headers.
package com.jay.widget;

public interface StickyHeaders {
    boolean isStickyHeader(int position);
}
