/*
 * Lays out a fixed four-seat mic queue in a three-column grid. Position 0 fills a whole row with
 * the boss layout, and positions 1 to 3 share the next row with the anchor layout.
 * bindToRecyclerView installs the grid and span lookup before attaching the adapter.
 * getItemViewType picks the holder kind per position. Each holder then adjusts its views around
 * the binding done by its base holder.
 */
package com.pelmebex.moshen.avroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmebex.core.bean.RoomQueueInfo
import com.pelmebex.moshen.R
import com.opensource.svgaplayer.SVGAImageView

class SingleAnchorMicroViewAdapter(context: Context?) : BaseMicQueueAdapter(context) {
    override fun bindToRecyclerView(recyclerView: RecyclerView) {

        // Grid of 3 spans per row; canScrollHorizontally returns false so the grid never scrolls
        // sideways.
        val layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // With this lookup, position 0 takes all 3 spans and positions 1 to 3 take 1 each, so the
        // 4 items fill exactly two rows.
        layoutManager.spanSizeLookup = MicroSpanSizeLookup()
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
    }

    override fun getTypeName(): String {
        return "single"
    }

    override fun getItemCount(): Int {
        // Fixed at 4 whatever the queue holds, matching the two rows of 1 + 3 seats.
        return 4
    }

    override fun getItemViewType(position: Int): Int {
        // Type 1 marks the boss seat at position 0; onCreateViewHolder branches on the same value.
        return if (position == 0) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_single_anchor_boss, parent, false)
            BossViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_micro_single_anchor, parent, false)
            AnchorViewHolder(view)
        }
    }

    private inner class AnchorViewHolder(itemView: View) : PkMarkViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        override fun bind(info: RoomQueueInfo, i: Int) {

            val microLayout = itemView.findViewById<View>(R.id.micro_layout)
            val layoutParams = microLayout.layoutParams as ConstraintLayout.LayoutParams
            // Bias 0.85 pushes micro_layout toward the right of its cell when i is 0, 0.15 toward
            // the left when i is 2, otherwise it stays centred.
            when (i) {
                0 -> layoutParams.horizontalBias = 0.85f
                2 -> layoutParams.horizontalBias = 0.15f
                else -> layoutParams.horizontalBias = 0.5f
            }
            microLayout.layoutParams = layoutParams
            super.bind(info, i)
            // Runs after the base bind so the number badge ends up blank with no background.
            if (numberView != null) {
                numberView!!.background = null
                numberView!!.text = ""
            }
        }

        /**
         * Empty seats here clear only the nickname and the number badge.
         */
        override fun showEmptySeat(i: Int) {
            nickView.text = ""
            if (numberView != null) {
                numberView!!.background = null
                numberView!!.text = ""
            }
        }
    }

    inner class BossViewHolder(itemView: View) : RoomInfoViewHolder(itemView) {
        override fun bind(info: RoomQueueInfo, i: Int) {
            // 老板位显示头饰动画
            val headWear = itemView.findViewById<SVGAImageView>(R.id.svga_head_wear)
            // svga_head_wear may be absent from the inflated view, hence the null check; the
            // animation starts before the base bind runs.
            if (headWear != null) {
                headWear.visibility = View.VISIBLE
                headWear.startAnimation()
            }
            super.bind(info, i)
        }
    }

    /**
     * Must stay in step with getItemCount and the grid: 3 spans for position 0 equals the span
     * count.
     */
    class MicroSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                3
            } else {
                1
            }
        }
    }
}
