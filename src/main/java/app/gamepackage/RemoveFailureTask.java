/*
 * Runnable that passes a stored removal error to the CoreRemoveTask's listener when it runs.
 */
package app.gamepackage;

public class RemoveFailureTask implements Runnable {

    public final Throwable error;
    public final CoreRemoveTask task;
    public RemoveFailureTask(CoreRemoveTask task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        this.task.listener.onRemoveFailure(this.error);
    }
}
