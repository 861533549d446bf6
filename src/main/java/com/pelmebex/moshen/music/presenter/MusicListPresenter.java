/*
 * Presenter for the music list view, adding nothing to its base class.
 */
package com.pelmebex.moshen.music.presenter;

import com.pelmebex.core.music.view.IMusicListView;
import com.pelmebex.moshen.base.BaseMvpPresenter;

public class MusicListPresenter extends BaseMvpPresenter<IMusicListView> {

}
