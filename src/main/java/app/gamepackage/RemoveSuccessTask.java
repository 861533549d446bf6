/*
 * Runnable that tells the CoreRemoveTask's listener the removal succeeded, when run.
 */
package app.gamepackage;

public class RemoveSuccessTask implements Runnable {
    public final CoreRemoveTask task;
    public RemoveSuccessTask(CoreRemoveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.listener.onRemoveSuccess();
    }
}
