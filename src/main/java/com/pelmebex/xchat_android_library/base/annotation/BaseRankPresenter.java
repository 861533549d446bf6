package com.pelmebex.xchat_android_library.base.annotation;

import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * The presenter behind the ranking lists.
 */
public class BaseRankPresenter extends MvpPresenter<MvpView> {
}
