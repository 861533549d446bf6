/*
 * Marker view contract that declares nothing beyond what MvpView already supplies.
 */
package com.pelmebex.core.music.view;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface IMusicListView extends MvpView {

}
