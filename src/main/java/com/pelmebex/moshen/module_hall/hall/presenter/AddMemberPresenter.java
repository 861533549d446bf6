/*
 * Presenter that adds nothing beyond what BaseMvpPresenter provides.
 */
package com.pelmebex.moshen.module_hall.hall.presenter;

import com.pelmebex.moshen.base.BaseMvpPresenter;

public class AddMemberPresenter extends BaseMvpPresenter {
}
