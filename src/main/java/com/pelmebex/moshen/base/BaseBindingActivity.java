/*
 * Sets the content through data binding in onCreate, after BaseActivity's own setup, and then
 * calls init(). Subclasses therefore do their setup in init() against a ready mBinding. The layout
 * id comes from the class's annotations through layoutId, which BaseBindingTakePhotoActivity uses
 * too.
 */
package com.pelmebex.moshen.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.xchat_android_library.annotation.ActivityLayout;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

/**
 * An activity whose content is a data-binding layout, named by the class's @LayoutId (or
 * @ActivityLayout): the binding is in mBinding before init() runs.
 */
public abstract class BaseBindingActivity<T extends ViewDataBinding> extends BaseActivity {
    protected T mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, layoutId(getClass()));
        init();
    }

    static int layoutId(Class<?> type) {
        // @LayoutId wins when both annotations are present. With neither, onCreate fails at once
        // with IllegalStateException.
        LayoutId layoutId = type.getAnnotation(LayoutId.class);
        if (layoutId != null) {
            return layoutId.value();
        }
        ActivityLayout activityLayout = type.getAnnotation(ActivityLayout.class);
        if (activityLayout != null) {
            return activityLayout.value();
        }
        throw new IllegalStateException(type.getName() + " names no layout (@LayoutId)");
    }

    public T getBinding() {
        return mBinding;
    }

    protected abstract void init();
}
