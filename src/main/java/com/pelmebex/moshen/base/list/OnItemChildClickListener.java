/*
 * Callback for a click on a child view, given its id, item and position.
 */
package com.pelmebex.moshen.base.list;

public interface OnItemChildClickListener<T ,K extends BaseViewHolder> {

    void onItemChildClick(K helper, int viewId, T item, int position);
}
