/*
 * BaseViewHolder subclass whose constructor passes the base class a null item view.
 */
package com.pelmebex.moshen.module_hall.hall.adapter;

import com.chad.library.adapter.base.BaseViewHolder;

public class MemberViewHolder extends BaseViewHolder {

    protected MemberViewHolder() {
        super(null);
    }
}
