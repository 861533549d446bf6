/*
 * Main-thread runnable that drops a failed package from the task's future and id maps, then
 * reports the error to its listener.
 */
package app.gamepackage;

public class InstallFailureTask implements Runnable {

    public final PackageInstallTask task;
    public final Throwable error;
    public InstallFailureTask(PackageInstallTask task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        this.task.futures.remove(this.task.packageId);
        this.task.tasksById.remove(this.task.packageId);

        this.task.listener.onInstallFailure(this.error);
    }
}
