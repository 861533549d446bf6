/*
 * Uploads local files to Qiniu storage and reports where they were stored. Each upload first asks
 * the app server for a key and token through the Api interface. It then hands the file, key and
 * token to the one shared UploadManager and turns that manager's completion callback into a
 * Single. uploadFile yields the stored path, while uploadFileReturnImageInfo builds a DynamicMedia
 * from the path, format, width and height in the reply JSON. The single instance is created lazily
 * through the Helper holder and reached with get().
 */
package com.pelmebex.core.file;

import android.text.TextUtils;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.community.bean.DynamicMedia;
import com.pelmebex.core.exception.ErrorThrowable;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Single;

import java.io.File;

import org.json.JSONObject;

import retrofit2.http.GET;

public class FileModel extends BaseModel implements IFileModel {

    /**
     * Proxy for the token endpoint, built once when the singleton is created.
     */
    private final Api api = RxNet.create(Api.class);

    interface Api {
        @GET("/qiniu/upload/getUploadToken")
        Single<ServiceResult<UploadToken>> getUploadToken();
    }

    private UploadManager uploadManager;

    /**
     * Private, so outside code reaches the instance only through get().
     */
    private FileModel() {
        //上传配置类
        Configuration config = new Configuration.Builder()
                .zone(FixedZone.zone2)    // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * The JVM initialises Helper once, on the first get() call, so INSTANCE is created lazily and
     * only once.
     */
    private static final class Helper {
        public static FileModel INSTANCE = new FileModel();
    }

    public static FileModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<String> uploadFile(String path) {
        // The path and the file are checked when this method is called, not at subscription. A
        // file removed in between still passes this check.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // A failed token request ends the Single before flatMap runs, so no upload is
                // started.
                return api.getUploadToken().compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData()).flatMap(uploadToken -> Single.create(emitter -> {
                    // Options are null here. The Single completes only when the completion handler
                    // calls the emitter.
                    uploadManager.put(file, uploadToken.getKey(), uploadToken.getToken(), (key1, info1, json1) -> {
                        if (info1.isOK()) {
                            try {
                                // A reply without a path field throws here and turns into onError.
                                emitter.onSuccess(json1.getString("path"));
                            } catch (Exception e) {
                                emitter.onError(e);
                            }
                        } else {
                            emitter.onError(new Throwable(info1.error));
                        }
                    }, null);
                }));
            }
        }
        return Single.error(new ErrorThrowable(path + " 为空或者该文件不存在!"));
    }

    @Override
    public Single<DynamicMedia> uploadFileReturnImageInfo(String path) {
        return uploadFileReturnImageInfo(path, null);
    }

    @Override
    public Single<DynamicMedia> uploadFileReturnImageInfo(String path, String toastInProgress) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return api.getUploadToken().compose(RxHelper.handleSchedulers()).compose(RxHelper.handleBeanData()).flatMap(uploadToken -> Single.create(emitter -> {
                    uploadManager.put(file, uploadToken.getKey(), uploadToken.getToken(), (key1, info1, json1) -> {
                        if (info1.isOK()) {
                            try {
                                LogUtil.print("上传成功");
                                LogUtil.print(json1);
                                // A null media means the reply had no path. Both that case and any
                                // thrown exception end in the same generic json error.
                                DynamicMedia media = responseToMeia(json1);
                                if (media != null) {
                                    emitter.onSuccess(media);
                                } else {
                                    emitter.onError(new Throwable("qiniu json error"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(new Throwable("qiniu json error"));
                            }
                        } else {
                            emitter.onError(new Throwable(info1.error));
                        }
                    }, null);
                }));
            }
        }
        return Single.error(new ErrorThrowable(path + " 为空或者该文件不存在!"));
    }

    private DynamicMedia responseToMeia(JSONObject json1) {
        DynamicMedia media = new DynamicMedia();
        try {
            media.setResUrl(json1.getString("path"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Format, width and height are optional. A missing format also skips w and h, because all
        // three share this try block.
        try {
            media.setFormat(json1.getString("format"));
            media.setWidth(json1.getInt("w"));
            media.setHeight(json1.getInt("h"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.print("七牛上传",media);
        return media;
    }

    @Override
    public Single<String> downloadFile(String url) {
        return null;
    }


}
