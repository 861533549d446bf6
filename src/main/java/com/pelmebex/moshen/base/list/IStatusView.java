package com.pelmebex.moshen.base.list;

/**
 * 暂时先放几个比较常用的状态
 */
public interface IStatusView {

    //开始加载
    int getStartLoadingView();

    //网络错误
    int getNetErrorView();

    //空状态
    int getEmptyView();

    //加载更多状态
    int getLoadMoreView();
}
