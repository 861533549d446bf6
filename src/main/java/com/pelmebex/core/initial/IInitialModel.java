/*
 * Contract for app start-up data: init info from the server or caches, splash data, bottom-tab
 * LiveData, and single settings taken from that info. In InitialModel the get-style calls return
 * cached values when present, and the load-style calls always make a network request.
 */
package com.pelmebex.core.initial;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.home.bean.MainTabInfo;
import com.pelmebex.core.initial.bean.BoxInfo;
import com.pelmebex.core.initial.bean.InitInfo;

import io.reactivex.Single;

import java.util.List;

public interface IInitialModel extends IModel {

    /**
     * 初始化信息，主要是表情数据以及启动页内容的资源数据
     */
    void init(boolean retry);

    @NonNull
    LiveData<List<MainTabInfo>> getMainTabInfosLiveData();

    /**
     * 魔盒信息
     */
    Single<BoxInfo> getBoxInfo();

    /**
     * 获取初始化信息，无缓存时从接口获取
     */
    Single<InitInfo> getInitInfo();

    /**
     * 从缓存当中获取初始化信息, 可能为null
     */
    @Nullable
    InitInfo getCacheInitInfo();

    /**
     * 本地缓存中是否存在过期时间（1天）内的启动页数据,并且图片资源已经下载好
     */
    SplashComponent getLocalSplashVo();

    /**
     * Local clock minus the server time, in milliseconds, set when init info is cached.
     */
    long getTimeDiff();

    /**
     * 从接口获取初始化信息
     */
    Single<InitInfo> loadInitInfo();

    @SuppressLint("CheckResult")
    void loadMainTabInfoList();

    /**
     * 获取默认首页tab
     */
    int getDefaultHomeTab();

    int getFindNewbieCharmLevel();

    int getTeenagerMode();

    String getPublicChatHallUid();
}
