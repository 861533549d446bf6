/*
 * Specializes BaseRecyclerView by supplying a DefalutStatus as its status view and DEFALUT_SIZE,
 * 15, as the default page size through the two overridden hooks. Both constructors only pass their
 * arguments up.
 */
package com.pelmebex.moshen.base.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RefreshRecyclerView<E,T,K extends BaseViewHolder> extends BaseRecyclerView<E,T,K> {
    public final static int DEFALUT_SIZE = 15;

    public RefreshRecyclerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public IStatusView createStatus() {
        return new DefalutStatus();
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDefalutPageSize() {
        return DEFALUT_SIZE;
    }


}
