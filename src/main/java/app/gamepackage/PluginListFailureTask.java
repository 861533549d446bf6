/*
 * Carries a PluginListRequest and an error and, when run, passes the error to that request's
 * listener as onListFailure.
 */
package app.gamepackage;

public class PluginListFailureTask implements Runnable {
    public final PluginListRequest task;
    public final Throwable error;

    public PluginListFailureTask(PluginListRequest task, Throwable e) {
        this.task = task;
        this.error = e;
    }

    @Override
    public void run() {
        task.listener.onListFailure(error);
    }
}
