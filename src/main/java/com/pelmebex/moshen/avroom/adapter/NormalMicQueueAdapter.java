/*
 * Lays out the standard nine-seat mic queue as a four-column grid, with the owner row spanning the
 * top, and binds each seat by mic position from AvRoomDataManager. Adapter position 0 gets
 * RoomInfoViewHolder with the boss layout. The other eight get MicSeatViewHolderItem, which gives
 * mic position 7 its own up icon and empty-seat label.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.R;

/**
 * 麦序
 */

public class NormalMicQueueAdapter extends BaseMicQueueAdapter {
    public NormalMicQueueAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Four columns per row, so each ordinary mic seat takes a quarter of the width.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Adapter position 0 fills the whole row; every other position takes one of the
                // four columns.
                if (position == 0) {
                    return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached only after the layout manager is set, so the first layout
        // already uses the span rules above.
        recyclerView.setAdapter(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int bossPosition) {
        // Same mapping as the base class, where bossPosition is the adapter position. Example:
        // adapter position 1 binds mic position 0.
        AvRoomDataManager avRoomDataManager = AvRoomDataManager.get();
        // item 0 is the boss row, mic positions start at -1
        int position = bossPosition - 1;
        RoomQueueInfo roomQueueInfo = avRoomDataManager
                .getRoomQueueMemberInfoByMicPosition(position);
        // When no queue entry exists for the mic position, the holder is left as it was last
        // bound.
        if (roomQueueInfo == null) {
            return;
        }
        ((MicSeatViewHolder) holder).bind(roomQueueInfo, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 comes only from adapter position 0 (see getItemViewType), so only that row gets
        // the boss layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_boss_micro, viewGroup, false);
            return new BaseMicQueueAdapter.RoomInfoViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_micro, viewGroup, false);
            // Every ordinary seat gets the full holder chain through MicCharmViewHolder: seat
            // drawing, team badge and charm value.
            return new MicSeatViewHolderItem(view);
        }
    }

    @Override
    public String getTypeName() {
        // The flag this adapter returns through getTypeName.
        return "normal";
    }

    @Override
    public int getItemViewType(int position) {
        // Same result as the base class: position 0 is type 1 and every other position is type 0.
        if (position == 0)
            return 1;
        return 0;
    }


    class MicSeatViewHolderItem extends BaseMicQueueAdapter.MicCharmViewHolder {


        MicSeatViewHolderItem(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(RoomQueueInfo roomQueueInfo, int position) {
            super.bind(roomQueueInfo, position);
            // Mic position 7, which is adapter position 8, gets its own up-mic icon.
            if (position == 7) {
                // Set on every bind, because a recycled holder may still show the other seat's
                // icon.
                upImage.setImageResource(R.drawable.icon_room_up_micro_vip);
            } else {
                upImage.setImageResource(R.drawable.icon_room_up_micro);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void showEmptySeat(int position) {
            // An empty seat at mic position 7 is labelled "老板位" and numbered position + 1, which
            // gives 8.
            if (position == 7) {
                nickView.setTextColor(Color.WHITE);
                nickView.setText("老板位");
                // Some seat layouts have no number view, so it is checked before use.
                if (numberView != null) {
                    numberView.setBackgroundResource(R.drawable.shape_micro_vip);
                    numberView.setTextColor(Color.WHITE);
                    numberView.setText(String.valueOf(position + 1));
                }
            } else {
                super.showEmptySeat(position);
            }
        }
    }
}
