/*
 * Runnable that passes one install progress value to the InstallRequest's listener, on whatever
 * thread runs it.
 */
package app.gamepackage;

public class ProgressNotifier implements Runnable {

    public final InstallRequest installer;
    public final float progress;

    public ProgressNotifier(InstallRequest installer, float progress) {
        this.installer = installer;
        this.progress = progress;
    }

    @Override
    public void run() {
        installer.listener.onInstallProgress(this.progress);
    }
}
