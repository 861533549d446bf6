/*
 * View callbacks for showing family info or a family error message, and for closing the view.
 */
package com.pelmebex.moshen.home.view;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface FamilyView extends MvpView {

    void showFamilyInfo(FamilyInfo familyInfo);

    void showFamilyError(String error);

    void close();
}
