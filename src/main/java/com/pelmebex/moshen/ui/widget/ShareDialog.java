/*
 * Shows a bottom sheet of share targets and passes a tap to either the listener or, with no
 * listener, the web page share path. A friends pick calls the listener's four friend callbacks; a
 * platform pick looks up the share platform and calls its four platform callbacks. With no
 * listener, share type 4 and an activity set, the current page's info is shared through ShareModel
 * and the result shown as a toast. Cancel, back or an outside touch reports onCancel.
 */
package com.pelmebex.moshen.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.web.bean.WebJsBeanInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The bottom share menu: in-app friends, WeChat, WeChat moments, QQ and QQ zone, and cancel. A pick is handed to
 * the listener; a web page's menu (share type 4 with an activity set and no listener) shares the page itself.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * The share type that, with no listener, shares the web page from the set activity.
     */
    public static final int SHARE_TYPE_H5 = 4;

    private ShareDialogListener listener;
    /**
     * Used only on the web page path, to read getShareInfo.
     */
    private CommonWebViewActivity activity;
    private int shareType;

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public void setActivity(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * Sets the same field as setShareDialogListener, so whichever runs last wins. It must be
     * called before the first show, since onCreate reads it to decide whether the friends row
     * appears.
     */
    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    public void setShareDialogListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_share_friends).setOnClickListener(this);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_qzone).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        // Only a listener can take the pick of a friend in the app.
        findViewById(R.id.tv_share_friends).setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // Fires for the cancel button, the back key and an outside touch, all of which go through
        // cancel(). A plain dismiss(), as after a pick, does not fire it.
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_cancel) {
            cancel();
            return;
        }
        if (id == R.id.tv_share_friends) {
            // Calls all four friend callbacks in order; a screen overrides the one it needs, and
            // the rest do nothing.
            if (listener != null) {
                listener.onShareToFriends();
                listener.onShareInApp();
                listener.onSelectFriend();
                listener.openSelectFriend();
            }
            dismiss();
            return;
        }
        // Any id not matched above falls to QZone; of the wired ids, only tv_share_qzone gets
        // there.
        String name;
        if (id == R.id.tv_share_wechat) {
            name = Wechat.NAME;
        } else if (id == R.id.tv_share_moments) {
            name = WechatMoments.NAME;
        } else if (id == R.id.tv_share_qq) {
            name = QQ.NAME;
        } else {
            name = QZone.NAME;
        }
        Platform platform = ShareSDK.getPlatform(name);
        dismiss();
        // A listener takes precedence, so the web page path never runs while one is set. With no
        // listener and either another share type or no activity, a pick only closes the dialog.
        if (listener != null) {
            listener.onSharePlatform(platform);
            listener.onShareToPlatform(platform);
            listener.onPlatformSelected(platform);
            listener.onShareFamily(platform);
        } else if (shareType == SHARE_TYPE_H5 && activity != null) {
            WebJsBeanInfo.DataBean page = activity.getShareInfo();
            // The share result is shown as a toast; an error shows its message.
            ShareModel.get().shareH5(page, platform)
                    .subscribe(ToastUtils::show, e -> ToastUtils.show(e.getMessage()));
        }
    }

    /**
     * What a screen does with the pick. Each screen takes the calls it needs; the others do nothing.
     */
    public interface ShareDialogListener {
        /**
         * Default bodies let each screen implement only the callbacks it needs.
         */
        default void onSharePlatform(Platform platform) {
        }

        default void onShareToPlatform(Platform platform) {
        }

        default void onPlatformSelected(Platform platform) {
        }

        default void onShareFamily(Platform platform) {
        }

        default void onShareToFriends() {
        }

        default void onShareInApp() {
        }

        default void onSelectFriend() {
        }

        default void openSelectFriend() {
        }

        default void onCancel() {
        }
    }
}
