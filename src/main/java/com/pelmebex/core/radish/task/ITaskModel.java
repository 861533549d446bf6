package com.pelmebex.core.radish.task;

import com.pelmebex.core.radish.task.bean.CheckNewUserTaskInfo;
import com.pelmebex.core.radish.task.bean.TaskInfo;

import io.reactivex.v;

import java.util.List;

public interface ITaskModel {

    /**
     * Takes the uid explicitly, unlike the list and receive calls, which always use the current
     * signed-in user.
     */
    v<CheckNewUserTaskInfo> checkNewUserTask(long uid);

    v<List<TaskInfo>> getAchievementTaskList();

    v<List<TaskInfo>> getTaskList();

    v<String> receivePrice(long id, int prizeType);
}
