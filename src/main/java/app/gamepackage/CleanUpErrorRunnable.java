/*
 * Reports error to the cleaner's listener when run, and drops it when the cleaner has no listener.
 */
package app.gamepackage;

public class CleanUpErrorRunnable implements Runnable {
    public final ExpiredFileCleaner cleaner;
    public final Throwable error;

    public CleanUpErrorRunnable(ExpiredFileCleaner cleaner, Throwable error) {
        this.cleaner = cleaner;
        this.error = error;
    }

    @Override
    public void run() {
        if (cleaner.listener != null) {
            cleaner.listener.onFailure(error);
        }
    }
}
