package com.pelmebex.core.file;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.community.bean.DynamicMedia;

import io.reactivex.Single;

/**
 * 该类处理上传和下载
 *
 */
public interface IFileModel extends IModel {
    /**
     * 本地文件上传
     *
     * @param path 文件的路径
     * @return observable
     */
    Single<String> uploadFile(String path);

    /**
     * 文件上传，返回媒体宽高信息
     * @param path 文件本地路径
     */
    Single<DynamicMedia> uploadFileReturnImageInfo(String path);
    /**
     * 文件上传，返回媒体宽高信息
     * @param path 文件本地路径
     * @return Single
     */
    Single<DynamicMedia> uploadFileReturnImageInfo(String path,String toastWhenInProgress);


    /**
     * 文件下载
     *
     * @param url 文件的URL
     * @return observable
     */
    Single<String> downloadFile(String url);

}
