/*
 * Empty presenter, attached to the world dynamic list fragment through its PresenterClass
 * annotation.
 */
package com.pelmebex.moshen.community.dynamic.presenter;

import com.pelmebex.moshen.base.BaseMvpPresenter;

public class WorldDynamicPresenter extends BaseMvpPresenter {

}
