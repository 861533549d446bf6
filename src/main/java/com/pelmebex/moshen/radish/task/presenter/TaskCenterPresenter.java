/*
 * Empty presenter bound to a RadishTaskView, adding nothing to its base presenter.
 */
package com.pelmebex.moshen.radish.task.presenter;

import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.radish.task.view.RadishTaskView;

public class TaskCenterPresenter extends BaseMvpPresenter<RadishTaskView> {
}
