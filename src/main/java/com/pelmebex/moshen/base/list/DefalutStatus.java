/*
 * Supplies the default layout resources for the four status states, loading, network error, empty
 * and load more, used by the paged list.
 */
package com.pelmebex.moshen.base.list;

import com.pelmebex.moshen.R;

/**
 * 默认实现
 */
public class DefalutStatus implements IStatusView {
    @Override
    public int getEmptyView() {
        return R.layout.item_default_common_empty_view;
    }

    @Override
    public int getLoadMoreView() {
        return R.layout.item_default_common_load_more_view;
    }

    @Override
    public int getNetErrorView() {
        return R.layout.item_default_common_network_error_view;
    }

    @Override
    public int getStartLoadingView() {
        return R.layout.item_default_common_loading_view;
    }
}
