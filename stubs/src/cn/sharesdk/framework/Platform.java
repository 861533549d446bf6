// Stand-in for ShareSDK (cn.sharesdk), which Maven Central does not serve. Sign-in and sharing services are not rebuilt.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A sign-in and share platform that goes through its client app. The client counts as there
 * when its package is installed. With no service behind it, showUser answers with the account
 * held in getDb() (empty unless something put one there) and share hands the params to the
 * client and completes; without the client both fail.
 */
public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;
    private ShareParams lastShared;

    public abstract String getName();

    /** The package of the client app that this platform works through. */
    protected abstract String getClientPackage();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** false: sign in through the client app (SSO); true: through a web page. */
    public void SSOSetting(boolean disable) {
        // sso is stored but nothing in this stub reads it, so showUser and share act the same
        // either way; in ShareSDK, passing true makes sign-in go through a web page instead of the
        // client.
        sso = !disable;
    }

    public boolean isClientValid() {
        Context context = ShareSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    /**
     * removeCookie is ignored here and only the held account values are cleared, whereas ShareSDK
     * also clears the platform's web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void showUser(String account) {
        if (!isClientValid()) {
            fail(ACTION_USER_INFOR, new IllegalStateException(getName() + " client is not installed"));
            return;
        }
        // With no signed-in account this stub reports an error, whereas ShareSDK first runs
        // authorization and then fetches the user info.
        if (!db.isValid()) {
            fail(ACTION_USER_INFOR, new IllegalStateException(getName() + " has no signed-in account"));
            return;
        }
        HashMap<String, Object> res = new HashMap<>(db.values());
        MAIN.post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_USER_INFOR, res);
            }
        });
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            fail(ACTION_SHARE, new IllegalStateException(getName() + " client is not installed"));
            return;
        }
        lastShared = params;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    public ShareParams getLastShared() {
        return lastShared;
    }

    private void fail(int action, Throwable t) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onError(this, action, t);
            }
        });
    }

    /** What to share: type, title, text, links and image. */
    public static class ShareParams {
        private final Map<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public int getShareType() {
            Object type = params.get("shareType");
            return type == null ? 0 : (Integer) type;
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return (String) params.get("titleUrl");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) params.get("imageUrl");
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public String getSite() {
            return (String) params.get("site");
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public String getSiteUrl() {
            return (String) params.get("siteUrl");
        }
    }
}
