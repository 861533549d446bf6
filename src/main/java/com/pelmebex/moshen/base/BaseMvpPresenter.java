/*
 * Presenter base whose two lifecycle overrides only delegate to MvpPresenter.
 */
package com.pelmebex.moshen.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.MvpPresenter;

public class BaseMvpPresenter<V extends MvpView> extends MvpPresenter<V> {

    /**
     * Subclasses overriding this should call super so MvpPresenter still runs its creation step.
     */
    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
    }

}
