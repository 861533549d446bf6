/*
 * Shows one page of tasks whose type comes from its arguments: 1 for daily and 2 for achievement.
 * The list is loaded from TaskModel on every resume and on pull-to-refresh, and TaskCenterAdapter
 * replaces its rows with the result. Taps on a row's status button branch on the task. Unsupported
 * tasks show a toast. A finished, unclaimed task is claimed with receivePrice; on success it is
 * marked received, its row is redrawn and the host's reward listener is told. An unfinished task
 * is routed through ActionDispatcher or opens a step-picture dialog, and a statistics event is
 * logged.
 */
package com.pelmebex.moshen.radish.task.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.radish.task.ITaskModel;
import com.pelmebex.core.radish.task.TaskModel;
import com.pelmebex.core.radish.task.bean.TaskInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.radish.helper.TaskDialogHelper;
import com.pelmebex.moshen.radish.task.adpter.TaskCenterAdapter;
import com.pelmebex.moshen.radish.task.presenter.TaskCenterFrgPresenter;
import com.pelmebex.moshen.radish.task.view.RadishTaskView;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.List;

@PresenterClass(TaskCenterFrgPresenter.class)
public class TaskCenterFragment extends BaseMvpFragment implements MvpView {

    @BindView(R.id.rv_task_list)
    RecyclerView rvTaskList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private TaskCenterAdapter taskCenterAdapter;
    // 1: daily tasks, 2: achievement tasks
    private int taskType = 1;
    /**
     * Set by the host through setRewardListener; it stays null if never set, and the claim
     * callback checks for that.
     */
    private RadishTaskView rewardListener;

    public void setRewardListener(RadishTaskView rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * The type is stored under the "type" argument key, which initiate reads back.
     */
    public static TaskCenterFragment newInstance(int type) {
        TaskCenterFragment f = new TaskCenterFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }


    /**
     * Both list loads go through this instance; the claim request builds its own TaskModel.
     */
    ITaskModel taskModel = new TaskModel();

    @Override
    public void initiate() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Falls back to 1 (daily) when the key is absent; with no arguments at all the field
            // keeps its initial 1.
            taskType = arguments.getInt("type", 1);
        }
    }

    @Override
    public void onFindViews() {
        // Binds against mView, the fragment's inflated root, so the bound fields are set before
        // the lines below use them.
        ButterKnife.bind(this, mView);
        rvTaskList.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds 12dp spacing between items.
        rvTaskList.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dp2px(mContext,12.0),true,true));
        ((SimpleItemAnimator)rvTaskList.getItemAnimator()).setSupportsChangeAnimations(false);
        taskCenterAdapter = new TaskCenterAdapter(mContext);
        // Stable ids let RecyclerView match items across data changes by id rather than by
        // position.
        taskCenterAdapter.setHasStableIds(true);
        taskCenterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_operation_status:
                        final TaskInfo taskInfo;
                        // A position beyond the current data, for example after a reload returned
                        // fewer tasks, is treated as no task and ignored.
                        if (position < taskCenterAdapter.getData().size()) {
                            taskInfo = taskCenterAdapter.getData().get(position);
                        } else {
                            taskInfo = null;
                        }
                        if (taskInfo == null) {
                            return;
                        }

                        // Tasks this app version cannot handle stop here with an upgrade toast,
                        // whatever their status.
                        if(!taskInfo.isSupport()) {
                            ToastUtils.show("版本过旧，请下载最新版本哦");
                            return;
                        }

                        if (taskInfo.getStatus() == TaskInfo.STATUS_FINISHED_NOT_RECEIVE) {
                            // Disabling the button while the request runs blocks duplicate claims;
                            // the error path enables it again, and on success the rebind keeps it
                            // disabled.
                            view.setClickable(false);
                            // The statistics event name and label prefix depend on the page type;
                            // other types log nothing.
                            if (taskType == 1)
                                StatisticManager.Instance().onEvent("task_get_click", "每日任务领取按钮" + taskInfo.getName());
                            else if (taskType == 2)
                                StatisticManager.Instance().onEvent("cjtask_get_click", "成就任务领取按钮" + taskInfo.getName());
                            TaskInfo finalTaskInfo = taskInfo;
                            // DontWarnObserver calls accept with a non-null errorMsg on failure;
                            // bindContext ties the request to the fragment's context.
                            new TaskModel().receivePrice(taskInfo.getConfigId(),taskInfo.getPrizeType()).compose(RxHelper.bindContext(mContext)).subscribe(new DontWarnObserver<String>() {
                                @Override
                                public void accept(String value, String errorMsg) {
                                    super.accept(value, errorMsg);
                                    if (errorMsg != null) {
                                        view.setClickable(true);
                                        ToastUtils.show(errorMsg);
                                    } else {
                                        // 2 is the received status in the adapter's status note,
                                        // so the rebind shows the done text, grey colour and an
                                        // unclickable button.
                                        finalTaskInfo.setStatus(2);
                                        // Uses the position captured at tap time; the changed
                                        // object is the one held in the adapter's data.
                                        taskCenterAdapter.notifyItemChanged(position);
                                        if (rewardListener!=null){
                                            // The host activity plays the prize animation for this
                                            // task.
                                            rewardListener.showTaskInfo(finalTaskInfo);
                                        }
                                    }

                                }
                            });
                        } else if (taskInfo.getStatus() == TaskInfo.STATUS_UN_FINISH) {
                            // Starts true so the step-dialog branch, which has no result to check,
                            // counts as handled and logs its event.
                            boolean isDispatcherEnable = true;
                            // For app routes, dispatch's boolean result decides whether the
                            // upgrade toast is shown instead of the statistics event.
                            if (taskInfo.getSkipType() == TaskInfo.SHIP_TYPE_APP)
                                isDispatcherEnable = ActionDispatcher.dispatch(mContext, taskInfo.getRouterType(), taskInfo.getRouterValue());
                            else if (taskInfo.getSkipType() == TaskInfo.SHIP_TYPE_TASK) {
                                new TaskDialogHelper(mContext).showTask(taskInfo.getStepPic());
                            } else {
                                // An unknown skip type shows the toast and returns immediately, so
                                // the check below only runs for the two known types.
                                isDispatcherEnable=false;
                                ToastUtils.show("版本过旧，请下载最新版本哦");
                                return;
                            }

                            if(!isDispatcherEnable){
                                ToastUtils.show("版本过旧，请下载最新版本哦");
                                return;
                            }else{
                                // Logged only after the route or dialog was handled, with a
                                // per-type event name.
                                if (taskType == 1)
                                    StatisticManager.Instance().onEvent("task_toFinsh_click", "去完成按钮" + taskInfo.getName());
                                else if (taskType == 2)
                                    StatisticManager.Instance().onEvent("cjtask_toFinsh_click", "去完成按钮" + taskInfo.getName());
                            }


                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rvTaskList.setAdapter(taskCenterAdapter);
        // Pull-to-refresh reloads the same list as onResume.
        swipeRefresh.setOnRefreshListener(() -> loadTasks());
    }

    @Override
    public void onSetListener() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets statuses changed on a screen opened from "go to finish"
        // show up when the user returns.
        loadTasks();
    }

    @SuppressLint("CheckResult")
    private void loadTasks() {
        // A type other than 1 or 2 loads nothing, and the list stays empty.
        if (taskType == 1) {
            // bindToLifecycle ties the request to this fragment's lifecycle; the callback receives
            // either the list or an error.
            taskModel.getTaskList().compose(bindToLifecycle()).subscribe((taskInfos, throwable) -> onDailyTasksLoaded(taskInfos, throwable));
        } else if (taskType == 2) {
            taskModel.getAchievementTaskList().compose(bindToLifecycle()).subscribe((taskInfos, throwable) -> onAchievementTasksLoaded(taskInfos, throwable));
        }
    }

    /**
     * The refresh spinner stops in both cases; on error the message is shown and the current rows
     * are kept, otherwise setNewData replaces all rows.
     */
    private void onAchievementTasksLoaded(List<TaskInfo> taskInfos, Throwable throwable) throws Exception {
        swipeRefresh.setRefreshing(false);
        if (throwable != null) {
            toast(throwable.getMessage());
        } else {
            taskCenterAdapter.setNewData(taskInfos);
        }
    }

    /**
     * Same handling as the achievement callback, for the daily list.
     */
    private void onDailyTasksLoaded(List<TaskInfo> taskInfos, Throwable throwable) throws Exception {
        swipeRefresh.setRefreshing(false);
        if (throwable != null) {
            toast(throwable.getMessage());
        } else {
            taskCenterAdapter.setNewData(taskInfos);
        }
    }

    @Override
    public int getRootLayoutId() {
        // The inflated root must contain rv_task_list and swipe_refresh for binding to succeed.
        return R.layout.fragment_task_center;
    }

}
