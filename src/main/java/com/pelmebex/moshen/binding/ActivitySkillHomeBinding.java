/*
 * Declares the views of the skill home screen layout (a list, its pull-to-refresh wrapper, a
 * status layout and a title bar) and inflates that layout into a binding. inflate passes the
 * library's default binding component to inflateWithComponent, which inflates activity_skill_home
 * without a parent and lets the data binding library choose the concrete subclass.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.StatusLayout;

public abstract class ActivitySkillHomeBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final StatusLayout statusLayout;
    @NonNull
    public final TitleBar titleBar;

    /**
     * The local field count goes straight to ViewDataBinding; the four views arrive already
     * located by the subclass.
     */
    protected ActivitySkillHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, StatusLayout statusLayout, TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.statusLayout = statusLayout;
        this.titleBar = titleBar;
    }

    @Deprecated
    @NonNull
    public static ActivitySkillHomeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach set to false, the caller must add the returned root to its
        // own container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_skill_home, null, false, component);
    }

    @NonNull
    public static ActivitySkillHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
}
