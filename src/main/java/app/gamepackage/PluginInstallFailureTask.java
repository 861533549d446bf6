/*
 * Carries an InstallRequest and an error and, when run, passes the error to that request's
 * listener as onInstallFailure.
 */
package app.gamepackage;

public class PluginInstallFailureTask implements Runnable {
    public final InstallRequest task;
    public final Throwable error;

    public PluginInstallFailureTask(InstallRequest task, Throwable e) {
        this.task = task;
        this.error = e;
    }

    @Override
    public void run() {
        task.listener.onInstallFailure(error);
    }
}
