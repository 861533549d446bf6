/*
 * In BaseActivity, the overloads without a View fall back to the window content. The shorter
 * overloads pass 0 resources and an empty tip on to the longest one.
 */
package com.pelmebex.moshen.base;

import android.view.View;

/**
 * The status pages a screen can show over its content (loading, no data, reload, network error,
 * page-level loading and errors) and the listeners those pages call back.
 */
public interface IDataStatus {

    /**
     * The retry handler given to status pages. getLoadMoreListener is handed to page-level errors
     * and may be null.
     */
    View.OnClickListener getLoadListener();

    View.OnClickListener getLoadMoreListener();

    View.OnClickListener getNoMobileLiveDataListener();

    void hideStatus();

    void showLoading();

    void showLoading(View view);

    void showLoading(int imgRes, int txtRes);

    void showLoading(View view, int imgRes, int txtRes);

    void showNetworkErr();

    void showNoData();

    void showNoData(CharSequence des);

    void showNoData(int imageRes, CharSequence des);

    void showNoData(View view, int imageRes, CharSequence des);

    void showNoLogin();

    void showPageError(int errorType);

    void showPageError(View view, int errorType);

    void showPageLoading();

    void showReload();

    void showReload(int reloadImage, int reloadTxt);

    void showReload(View view, int reloadImage, int reloadTxt);
}
