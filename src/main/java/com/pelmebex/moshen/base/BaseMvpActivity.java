/*
 * Abstract MVP activity base that adds the IDataStatus and DialogManagerInterface contracts to
 * AbstractMvpActivity without declaring members.
 */
package com.pelmebex.moshen.base;

import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.MvpPresenter;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AbstractMvpActivity<V, P> implements IDataStatus,
        DialogManagerInterface {
}
