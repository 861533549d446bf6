/*
 * Callbacks reporting a hall name update's outcome, each carrying a text.
 */
package com.pelmebex.moshen.hall.view;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface HallNameView extends MvpView {

    void onNameUpdateError(String applyError);

    void onNameUpdated(String successMsg);
}
