/*
 * Links MyRecommendCardActivity's pager and indicator fields to views in the given layout, and
 * clears them again on unbind.
 */
package com.pelmebex.moshen.avroom.recommendcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

public class MyRecommendCardActivity_ViewBinding implements Unbinder {
    private MyRecommendCardActivity target;

    @UiThread
    public MyRecommendCardActivity_ViewBinding(MyRecommendCardActivity target, View source) {
        this.target = target;

        // Both views are required; a missing id or a view of the wrong type fails here, and the
        // quoted field name appears in the error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRecommendCardActivity target = this.target;
        // A second unbind throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
    }
}
