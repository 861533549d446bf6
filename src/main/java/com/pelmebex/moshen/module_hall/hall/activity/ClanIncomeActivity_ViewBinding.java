/*
 * Binds six views of ClanIncomeActivity's layout to its fields and attaches click listeners to the
 * date arrow and the day group, both forwarding to onViewClicked. The two clickable views are kept
 * in fields so that unbind can detach their listeners after nulling the activity's view fields.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

public class ClanIncomeActivity_ViewBinding implements Unbinder {
    private ClanIncomeActivity target;

    /**
     * Held only so that unbind can remove the listener set on this view.
     */
    private View viewDateArrow;

    private View viewDayGroup;

    @UiThread
    public ClanIncomeActivity_ViewBinding(final ClanIncomeActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.tvMonthDayStart = Utils.findRequiredViewAsType(source, R.id.tv_month_day_start, "field 'tvMonthDayStart'", TextView.class);
        target.tvMonthDayEnd = Utils.findRequiredViewAsType(source, R.id.tv_month_day_end, "field 'tvMonthDayEnd'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        // The description string "method 'onViewClicked'" is what findRequiredView reports when
        // the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_date_arrow, "method 'onViewClicked'");
        viewDateArrow = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while a previous one
        // is still pending; onViewClicked adds its own FastClickUtils check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_day_group, "method 'onViewClicked'");
        viewDayGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ClanIncomeActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.tvMonthDayStart = null;
        target.tvMonthDayEnd = null;
        target.tvYear = null;
        target.tvTotal = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // listeners.
        viewDateArrow.setOnClickListener(null);
        viewDateArrow = null;
        viewDayGroup.setOnClickListener(null);
        viewDayGroup = null;
    }
}
