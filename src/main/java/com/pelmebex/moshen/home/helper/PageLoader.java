/*
 * Loads a paged list one page at a time through a caller-supplied PageFetcher, which makes the
 * actual request for a given page number. A loading flag allows only one request at a time, and
 * the page number moves forward only after a successful result. Results are delivered on the
 * Android main thread, where the page number and the flag are also updated.
 */
package com.pelmebex.moshen.home.helper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 分页列表加载类
 */
public class PageLoader<T> {

    /**
     * Starts at 1; reload() resets to 1 and each successful request advances it by one.
     */
    private int pageIndex = 1;

    /**
     * Set as soon as a request's Single is built, so a second call before that request ends gets
     * an error Single instead of a second fetch.
     */
    private boolean loading = false;

    /**
     * Makes the request for a page number; this class only chooses the number and tracks state.
     */
    private PageFetcher<T> fetcher;

    public PageLoader(PageFetcher<T> fetcher) {
        this.fetcher = fetcher;
    }

    private Single<T> loadPage(int pageIndex) {
        if (loading) {
            return Single.error(new Throwable("正在加载中..."));
        }
        loading = true;
        // observeOn comes before the callbacks, so the page increment and the flag reset both run
        // on the main thread.
        return fetcher.fetchPage(pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        PageLoader.this.pageIndex++;
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Clears the flag once per request, on success or on error; the page
                        // only advances on success.
                        PageLoader.this.loading = false;
                    }
                });
    }

    public boolean isLoading() {
        return loading;
    }

    public Single<T> loadNext() {
        return loadPage(pageIndex);
    }

    public Single<T> reload() {
        pageIndex = 1;
        return loadPage(pageIndex);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public interface PageFetcher<T> {
        Single<T> fetchPage(int pageIndex);
    }
}
