/*
 * Failure path of a UserRemoveTask: calls UserRemoveTask.removeFuture for the task, then hands the
 * error to its listener.
 */
package app.gamepackage;

public class UserRemoveErrorRunnable implements Runnable {
    public final UserRemoveTask task;
    public final Throwable error;

    public UserRemoveErrorRunnable(UserRemoveTask task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        UserRemoveTask.removeFuture(task, task);
        task.listener.onFailure(error);
    }
}
