/*
 * Empty presenter for a task center fragment, adding nothing to its base.
 */
package com.pelmebex.moshen.radish.task.presenter;

import com.pelmebex.moshen.base.BaseMvpPresenter;

public class TaskCenterFrgPresenter extends BaseMvpPresenter {
}
