/*
 * Exposes the party fragment layout's tab row, indicator and view pager as final fields. It
 * inflates fragment_party through the default binding component into whichever concrete binding
 * the data binding library maps to that layout.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

public abstract class FragmentPartyBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    protected FragmentPartyBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout tabContainer, MagicIndicator magicIndicator, ViewPager viewPager) {
        // Only stores the three views; no link between the indicator and the pager is made here.
        super(_bindingComponent, _root, _localFieldCount);
        this.tabContainer = tabContainer;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @Deprecated
    @NonNull
    public static FragmentPartyBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and the root is not attached, so the caller must add it to a
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_party, null, false, component);
    }

    @NonNull
    public static FragmentPartyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
