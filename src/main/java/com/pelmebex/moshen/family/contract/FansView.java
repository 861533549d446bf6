/*
 * MVP view contract for a fans list: show or append a FansListInfo page, or report a message or
 * load error.
 */
package com.pelmebex.moshen.family.contract;

import com.pelmebex.core.user.bean.FansListInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface FansView extends MvpView {

    void showFans(FansListInfo fansListData);

    void appendFans(FansListInfo fansListData);

    void showMessage(String message);

    void showLoadError(String message);

}
