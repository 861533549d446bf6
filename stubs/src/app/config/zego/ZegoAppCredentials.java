// Stand-in for the app's Zego credentials holder (app.config.zego), which no file of the first commit holds. It holds no real keys.
package app.config.zego;

/** The Zego app id and sign (empty: the Zego stand-in needs none), and the length of the like animation. */
public final class ZegoAppCredentials {
    public static final long APP_ID = 0L;
    public static final byte[] APP_SIGN = new byte[0];
    /** Milliseconds that a flying like heart takes. */
    public static final long ANIM_DURATION = 1000L;

    private ZegoAppCredentials() {
    }
}
