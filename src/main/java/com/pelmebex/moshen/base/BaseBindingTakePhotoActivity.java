/*
 * The presenter type arguments are the bare MvpView and MvpPresenter, so subclasses get no typed
 * presenter. A class with neither @LayoutId nor @ActivityLayout makes layoutId throw during
 * onCreate.
 */
package com.pelmebex.moshen.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.MvpPresenter;

/**
 * A data-binding activity that picks a photo (camera or album, cropped) and uploads it: the take-photo work is
 * BaseMvpTakePhotoActivity's (no presenter here); the content is the @LayoutId layout, bound into mBinding
 * before init() runs, as in BaseBindingActivity.
 */
public abstract class BaseBindingTakePhotoActivity<T extends ViewDataBinding>
        extends BaseMvpTakePhotoActivity<MvpView, MvpPresenter<MvpView>> {
    protected T mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate has returned, so whatever the parent sets up there runs
        // before the content exists.
        mBinding = DataBindingUtil.setContentView(this, BaseBindingActivity.layoutId(getClass()));
        init();
    }

    protected abstract void init();
}
