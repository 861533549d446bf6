/*
 * Abstract MVP fragment base that combines AbstractMvpFragment with key events, IDataStatus,
 * back-stack change callbacks and IAcitivityBase setup hooks. It declares no members of its own.
 */
package com.pelmebex.moshen.base;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.MvpPresenter;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends AbstractMvpFragment<V, P> implements KeyEvent.Callback,
        IDataStatus,
        FragmentManager.OnBackStackChangedListener,
        IAcitivityBase {

}
