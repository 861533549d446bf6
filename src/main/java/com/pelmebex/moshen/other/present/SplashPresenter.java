/*
 * Presenter that adds no members to BaseMvpPresenter.
 */
package com.pelmebex.moshen.other.present;

import com.pelmebex.moshen.base.BaseMvpPresenter;

public class SplashPresenter extends BaseMvpPresenter {

}
