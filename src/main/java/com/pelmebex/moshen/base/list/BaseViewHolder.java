/*
 * Subclasses the quick adapter library's holder without adding behaviour, so app adapters share
 * its view cache and setters.
 */
package com.pelmebex.moshen.base.list;

import android.view.View;

/**
 * The view holder of the app's own list adapters: the same holder as the quick adapters' (views
 * cached by id, shortcut setters).
 */
public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
