// Stand-in for ShareSDK (cn.sharesdk), which Maven Central does not serve. Sign-in and sharing services are not rebuilt.
package cn.sharesdk.framework;

import java.util.HashMap;

/** Told how a platform action (sign-in, user info, share) ended. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
