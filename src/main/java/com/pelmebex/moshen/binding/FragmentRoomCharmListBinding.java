/*
 * Abstract data-binding holder for the room charm list fragment, exposing the layout's page
 * indicator and ViewPager as final fields. The short inflate passes the default binding component
 * to the deprecated overload, which inflates through ViewDataBinding with no parent and no
 * attachment.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

public abstract class FragmentRoomCharmListBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;

    protected FragmentRoomCharmListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MagicIndicator magicIndicator, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public static FragmentRoomCharmListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
@NonNull
    public static FragmentRoomCharmListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // The root comes back unattached, so callers must place getRoot() in the view hierarchy
        // themselves.
        return ViewDataBinding.<FragmentRoomCharmListBinding>inflateInternal(inflater, R.layout.fragment_room_charm_list, null, false, component);
    }
}
