/*
 * Contract for checking for a newer version, downloading it with progress callbacks, cancelling
 * the download and keeping a flag recording whether the upgrade dialog was shown.
 */
package com.pelmebex.core.upgrade.model;

import com.pelmebex.core.upgrade.bean.NewestVersionInfo;

import io.reactivex.Single;

public interface IUpgradeModel {

    Single<NewestVersionInfo> checkUpgrade();

    Single<String> downloadNewVersion(UpgradeModel.DownLoadListener downLoadListener);

    boolean isHasShowDialog();

    void setHasShowDialog(boolean hasShowDialog);

    void stopDownload();

    boolean isDownloading();

}
