/*
 * Supplies a navigator with its title count, title views and optional indicator. The navigator
 * registers a DataSetObserver here, and notifyDataSetChanged calls onChanged on every registered
 * observer so it can ask getCount, getTitleView and getIndicator again.
 */
package com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/** Gives the navigator its titles and its indicator; notifyDataSetChanged makes it build them again. */
public abstract class CommonNavigatorAdapter {
    /**
     * One observable per adapter; the register, unregister and notify methods are final and all go
     * through it, so subclasses cannot change how observers are reached.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** A title's share of the width in adjust mode; every title gets 1 unless overridden. */
    public float getTitleWeight(Context context, int index) {
        return 1;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
