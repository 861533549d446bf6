/*
 * Contract through which a presenter hands task info to its screen.
 */
package com.pelmebex.moshen.radish.task.view;

import com.pelmebex.core.radish.task.bean.TaskInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface RadishTaskView extends MvpView {
    void showTaskInfo(TaskInfo taskInfo);
}
