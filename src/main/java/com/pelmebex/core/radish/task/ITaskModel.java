/*
 * Declares the task operations as RxJava Singles: checking a user's new-user task, loading the
 * task and achievement lists, and claiming a task prize.
 */
package com.pelmebex.core.radish.task;

import com.pelmebex.core.radish.task.bean.CheckNewUserTaskInfo;
import com.pelmebex.core.radish.task.bean.TaskInfo;

import io.reactivex.Single;

import java.util.List;

public interface ITaskModel {

    Single<CheckNewUserTaskInfo> checkNewUserTask(long uid);

    Single<List<TaskInfo>> getAchievementTaskList();

    Single<List<TaskInfo>> getTaskList();

    Single<String> receivePrice(long id, int prizeType);
}
