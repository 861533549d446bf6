/*
 * Shows mini-game mic seats as a horizontal strip sized by AvRoomDataManager's mgMicNum. Every
 * seat sends its clicks to one no-argument callback set through setClickListener, so a tap does
 * not report which seat was pressed.
 */
package com.pelmebex.moshen.avroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmebex.core.bean.RoomQueueInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.moshen.R

class MiniGameAdapter(context: Context) : BaseMicQueueAdapter(context) {

    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_game_mini, parent, false)
        return MiniGameViewHolder(view)
    }

    override fun getItemCount(): Int {
        return AvRoomDataManager.get().mgMicNum
    }

    /**
     * Returns an empty type name, unlike the dating and game adapters.
     */
    override fun getTypeName(): String {
        return ""
    }

    /**
     * Null until setClickListener is called. Until then, taps on seats do nothing here.
     */
    private var clickListener: (() -> Unit)? = null

    fun setClickListener(onClick: () -> Unit) {
        clickListener = onClick
    }

    inner class MiniGameViewHolder(itemView: View) : MicSeatViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(info: RoomQueueInfo, position: Int) {
            super.bind(info, position)
            // Set on every bind, so the whole item view forwards taps to clickListener and
            // replaces any click listener the base bind put on itemView.
            itemView.setOnClickListener {
                clickListener?.invoke()
            }

        }

        /**
         * Any onClick call also goes to clickListener, whichever view v is, including null.
         */
        override fun onClick(v: View?) {
            clickListener?.invoke()
        }
    }
}
