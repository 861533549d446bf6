/*
 * Callback receiving a header's view holder so its views can be filled.
 */
package com.pelmebex.moshen.base.list;

public interface IHeaderHolderListener {
    void onViewHolder(BaseViewHolder holder);
}
