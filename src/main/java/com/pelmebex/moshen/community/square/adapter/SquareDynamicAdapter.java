/*
 * Reuses WorldDynamicAdapter's binding for every row, then adds the in-room frame and a child
 * click on its icon.
 */
package com.pelmebex.moshen.community.square.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.dynamic.adapter.WorldDynamicAdapter;

/**
 * The square's feed (follow, recommended, latest): the rows of a topic's feed, not tied to one topic, plus the
 * "in a room" entry that SquareDynamicFragment handles as a child click.
 */
public class SquareDynamicAdapter extends WorldDynamicAdapter {

    public SquareDynamicAdapter(Context context) {
        super(context, 0);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorldDynamicBean dynamicBean) {
        super.convert(holder, dynamicBean);
        // The frame is visible only when the dynamic has an in-room uid, and gone when that uid is
        // null.
        holder.setGone(R.id.fl_in_room, dynamicBean.getInRoomUid() != null);
        // Registered on every bind, even when the frame is gone; a tap goes to the adapter's child
        // click listener.
        holder.addOnClickListener(R.id.iv_in_room);
    }
}
