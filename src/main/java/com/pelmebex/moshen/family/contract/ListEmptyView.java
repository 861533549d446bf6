/*
 * MVP view contract with a single callback for an empty list.
 */
package com.pelmebex.moshen.family.contract;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface ListEmptyView extends MvpView {

    void showEmpty();

}
