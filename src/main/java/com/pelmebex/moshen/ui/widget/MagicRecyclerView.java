/*
 * Adds no behaviour. The three constructors pass straight to RecyclerView, so the list can be
 * built in code or inflated from XML, with or without a default style.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The monster-hunting screen's list of magic items; a plain RecyclerView under the layout's name. */
public class MagicRecyclerView extends RecyclerView {

    public MagicRecyclerView(Context context) {
        super(context);
    }

    public MagicRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
