/*
 * Base for list rows that holds a data object, a Context and an int type. Subclasses supply
 * getType(), and the two-argument constructor stores type 1.
 */
package com.pelmebex.xchat_android_library.recycler;

import android.content.Context;

public abstract class BaseItem<T> implements BaseSelectableItem {
    public T data;
    protected Context context;
    protected int type;
    public T getData(){
        return data;
    }

    public BaseItem(Context context, T data) {
        this(context, data, 1);
    }

    public BaseItem(Context context, T data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }
}
