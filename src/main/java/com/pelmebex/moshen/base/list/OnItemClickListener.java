/*
 * Callback for a click on a whole row, given holder, item and position.
 */
package com.pelmebex.moshen.base.list;

public interface OnItemClickListener<T ,K extends BaseViewHolder> {

    void onItemClick(K helper, T item, int position);
}
