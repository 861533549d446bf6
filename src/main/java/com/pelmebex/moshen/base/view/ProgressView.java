/*
 * One callback hiding a progress animation; it does not extend MvpView.
 */
package com.pelmebex.moshen.base.view;

public interface ProgressView {
    /**
     * 隐藏进度条动画
     */

    void hideProgress();


}
