/*
 * Callbacks for a detail screen: hiding, loading, clearing and empty states, a
 * MiniWorldDetailInfoVM that callers must pass non-null, plain messages, title and message pairs,
 * a list of AudioPartyInfo parties, and toasts.
 */
package com.pelmebex.moshen.base.view;

import androidx.annotation.NonNull;

import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldDetailInfoVM;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * Description:房间详情界面
 *
 */
public interface MiniWorldDetailView extends MvpView {


    /**
     * 隐藏详细信息界面
     */
    void hideDetail();

    /**
     * 详细信息加载
     */
    void showDetailLoading();

    /**
     * 详细信息展示
     *
     * @param info
     */
    void showDetailInfo(@NonNull MiniWorldDetailInfoVM info);

    /**
     * 清空详细信息
     */
    void clearDetail();

    /**
     * 详细信息展示
     *
     * @param message
     */
    void showDetailMessage(String message);

    /**
     * 详细信息展示
     *
     * @param title
     * @param message
     */
    void showDetailPair(String title, String message);

    /**
     * 空数据展示
     */
    void showDetailEmpty();

    /**
     * 派对展示
     *
     * @param infos
     */
    void showParties(List<AudioPartyInfo> infos);

    /**
     * 提示展示
     *
     * @param message
     */
    void showDetailToast(String message);

    /**
     * The join, kick and leave errors each have their own callback and take a message string
     * rather than a Throwable, so callers turn any failure into text first.
     */
    void showJoinError(String message);

    void showKickError(String message);

    void showLeaveError(String message);
}
