package com.pelmebex.core.music.db.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.music.bean.LocalMusicInfo;
import com.pelmebex.core.music.db.bean.LocalMusicBean;

import io.reactivex.Single;

import java.util.List;

/**
 * Reads return Singles so callers choose the thread; scanning runs on its own and is reported
 * through isRefresh.
 */
public interface ILocalMusicDbModel extends IModel {
    // ---- 查询本地资源模块 ----

    /**
     * 根据音频的id, 获取音频实例
     *
     * @param localId 音频id
     * @return 对应的实例
     */
    Single<LocalMusicInfo> queryByLocalId(long localId);

    /**
     * 获得本地音频Bean
     *
     * @return 本地音频Bean
     */
    Single<List<LocalMusicBean>> queryLocalMusicBeanList();

    /**
     * 获得本地音频Bean(分页)
     *
     * @return 本地音频Bean
     */
    Single<List<LocalMusicBean>> queryLocalMusicBeanList(int page);

    /**
     * 批量插入
     */
    Single<List<Long>> batchAddToDB(List<LocalMusicBean> beanList);


    // ---- 扫描本地资源模块 ----

    void scanLocalMusic();

    /**
     * 判断是否处于刷新过程中
     *
     * @return true - 处于刷新状态<br /> false - 刷新完成, 或者没有刷新任务
     */
    boolean isRefresh();

    /**
     * 停止扫描本地音频
     */
    void stopScanLocalMusic();

    /**
     * 清空数据
     */
    Single<Integer> clearAll();
}
