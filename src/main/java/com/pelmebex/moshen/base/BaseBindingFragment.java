/*
 * Inflates the fragment's view through data binding, with the layout id taken from the concrete
 * class's @LayoutId. It stores the root in the inherited mView as well as returning it.
 */
package com.pelmebex.moshen.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.xchat_android_library.annotation.LayoutId;

/**
 * A fragment whose view is a data-binding layout named by the class's @LayoutId; the binding is
 * in mBinding from onCreateView on.
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding> extends BaseFragment {
    protected T mBinding;

    @Override
    public int getRootLayoutId() {
        LayoutId layoutId = getClass().getAnnotation(LayoutId.class);
        // Returns 0 when the class has no @LayoutId, and inflating resource 0 then throws in
        // onCreateView.
        return layoutId != null ? layoutId.value() : 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getRootLayoutId(), container, false);
        mView = mBinding.getRoot();
        return mView;
    }
}
