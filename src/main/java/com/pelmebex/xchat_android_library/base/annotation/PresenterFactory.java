/*
 * Single-method contract for producing a presenter bound to a view type.
 */
package com.pelmebex.xchat_android_library.base.annotation;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface PresenterFactory<V extends MvpView, P extends MvpPresenter<V>> {
	P createPresenter();
}
