// Stand-in for the app-update check library (update.app.check), which no registry serves: it checks
// for a new version through the app's upgrade model and offers it in a dialog.
package update.app.check.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pelmebex.core.upgrade.bean.NewestVersionInfo;
import com.pelmebex.core.upgrade.model.IUpgradeModel;
import com.pelmebex.core.upgrade.model.UpgradeModel;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.io.File;

/**
 * Checks for a new version and offers it: a forced update can't be put off, a recommended one can.
 * A check that the user asked for says when there is nothing new and offers the version each time;
 * otherwise the offer is made once, unless forceShow (a pushed new version).
 */
public final class AppUpdateHelper {
    private AppUpdateHelper() {
    }

    public static void checkUpdate(RxAppCompatActivity activity, boolean userAsked) {
        checkUpdate(activity, userAsked, false);
    }

    public static void checkUpdate(RxAppCompatActivity activity, boolean userAsked, boolean forceShow) {
        IUpgradeModel model = UpgradeModel.get();
        if (model.isDownloading()) {
            if (userAsked) {
                toast(activity, "正在下载中...");
            }
            return;
        }
        model.checkUpgrade()
                .compose(activity.<NewestVersionInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((info, error) -> {
                    if (error != null || !isUpdate(info)) {
                        if (userAsked) {
                            toast(activity, error != null ? error.getMessage() : "已是最新版本");
                        }
                        return;
                    }
                    if (!userAsked && !forceShow && model.isHasShowDialog()) {
                        return;
                    }
                    model.setHasShowDialog(true);
                    showUpdateDialog(activity, model, info);
                });
    }

    private static boolean isUpdate(NewestVersionInfo info) {
        return info.getUpdateStatus() == NewestVersionInfo.STATUS_FORCE_UPDATE
                || info.getUpdateStatus() == NewestVersionInfo.STATUS_RECOMMEND_UPDATE;
    }

    private static void showUpdateDialog(RxAppCompatActivity activity, IUpgradeModel model, NewestVersionInfo info) {
        if (activity.isFinishing()) {
            return;
        }
        boolean force = info.getUpdateStatus() == NewestVersionInfo.STATUS_FORCE_UPDATE;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.getUpdateVersion())
                .setMessage(info.getUpdateVersionDesc())
                .setCancelable(!force)
                .setPositiveButton("立即更新", null);
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (!force) {
                dialog.dismiss();
            }
            download(activity, model, force ? dialog : null);
        });
    }

    /** A forced update keeps its dialog open and shows the progress in it. */
    private static void download(RxAppCompatActivity activity, IUpgradeModel model, AlertDialog progressDialog) {
        model.downloadNewVersion(new UpgradeModel.DownLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long progress, long total) {
                if (progressDialog != null && total > 0) {
                    progressDialog.setMessage("下载中 " + (progress * 100 / total) + "%");
                }
            }

            @Override
            public void onComplete(File file) {
                if (progressDialog != null) {
                    progressDialog.setMessage("下载完成");
                }
            }

            @Override
            public void onError(String s) {
                toast(activity, s);
            }
        }).subscribe((message, error) -> toast(activity, error != null ? error.getMessage() : message));
    }

    private static void toast(RxAppCompatActivity activity, String text) {
        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
