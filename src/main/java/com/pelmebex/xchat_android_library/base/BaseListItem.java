/*
 * Adds no behaviour to BaseItem. It only fixes the two-argument constructor, which passes the
 * context and the item's data up.
 */
package com.pelmebex.xchat_android_library.base;

import android.content.Context;

import com.pelmebex.xchat_android_library.recycler.BaseItem;

/**
 * A list item holding its data; subclasses give the type (the layout) they are shown with.
 */
public abstract class BaseListItem<T> extends BaseItem<T> {
    public BaseListItem(Context context, T data) {
        super(context, data);
    }
}
