/*
 * Lays out a two-seat mic queue as a three-column vertical grid, where the first item spans two
 * columns and the second spans one, so both seats share a single row. The base adapter supplies
 * the view types and binding. View type 1 is inflated with the boss layout and any other type with
 * the cp layout. Each layout gets a seat holder that changes how an empty seat is shown.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.moshen.R;

public class CpMicQueueAdapter extends BaseMicQueueAdapter {

    public CpMicQueueAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Three columns let position 0 (span 2) and position 1 (span 1) fill exactly one row: 2 +
        // 1 = 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(CpMicQueueAdapter.this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 1 gets the boss seat layout; every other type falls through to the cp
        // seat layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cp_boss_micro, parent, false);
            return new BossSeatViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_micro_cp, parent, false);
            return new CpSeatViewHolder(view);
        }

    }

    @Override
    public String getTypeName() {
        return "cp";
    }

    @Override
    public int getItemCount() {
        // Fixed at two seats whatever the queue data holds, matching the two grid cells that
        // bindToRecyclerView sets up.
        return 2;
    }

    public class CpSeatViewHolder extends MicSeatViewHolder {

        CpSeatViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(RoomQueueInfo roomQueueInfo, int position) {
            super.bind(roomQueueInfo, position);
        }

        @Override
        protected void showEmptySeat(int position) {
            // The base empty-seat handling runs first, so this label replaces whatever nickname
            // text it left.
            super.showEmptySeat(position);
            nickView.setText("未上座");
        }

    }

    public class BossSeatViewHolder extends MicSeatViewHolder {

        BossSeatViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(RoomQueueInfo roomQueueInfo, int position) {
            super.bind(roomQueueInfo, position);
        }

        @Override
        public void clear() {
            super.clear();
        }

        @Override
        protected void showEmptySeat(int position) {
            super.showEmptySeat(position);
            // Same order as the cp holder: the base handling runs first, then the fixed empty-seat
            // label goes on top.
            nickView.setText("未上座");
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }
}
