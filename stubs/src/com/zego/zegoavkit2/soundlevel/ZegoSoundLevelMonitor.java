// Stand-in for the Zego audio room SDK (com.zego.*), which no registry here serves.
package com.zego.zegoavkit2.soundlevel;

/**
 * Reports sound levels every cycle while started. No audio is captured here, so nothing is
 * reported: it only keeps its cycle, callback and whether it runs.
 */
public class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private int cycle = 200;
    private IZegoSoundLevelCallback callback;
    private boolean running;

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public boolean setCycle(int ms) {
        if (ms < 100 || ms > 3000) {
            return false;
        }
        cycle = ms;
        return true;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        running = true;
        return true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
