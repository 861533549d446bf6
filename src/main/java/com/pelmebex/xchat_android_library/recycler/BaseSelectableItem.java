/*
 * Row contract: GiftAdapter inflates the value of getType() as a layout resource id.
 */
package com.pelmebex.xchat_android_library.recycler;

public interface BaseSelectableItem {

    int getType();
}
