/*
 * Pairs a header layout resource with the callback that fills its view holder.
 */
package com.pelmebex.moshen.base.list;

//头数据
public class Header {
    public int layoutId;
    public IHeaderHolderListener listener;

    public Header(int headerLayout, IHeaderHolderListener listener) {
        this.layoutId = headerLayout;
        this.listener = listener;
    }
}
