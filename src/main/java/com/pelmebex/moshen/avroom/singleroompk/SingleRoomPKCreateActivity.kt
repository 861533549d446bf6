/*
 * Holds no state. start is static for Java callers through @JvmStatic and only launches
 * RoomPKCreateActivity with the boolean extra "single" set to true.
 */
package com.pelmebex.moshen.avroom.singleroompk

import android.content.Context
import android.content.Intent
import com.pelmebex.moshen.avroom.anotherroompk.RoomPKCreateActivity

/**
 * Opens the PK create sheet (RoomPKCreateActivity) for a single-room PK: the room is picked from
 * SingleRoomPKSearchActivity and invited through SingleRoomPKModel.
 */
object SingleRoomPKCreateActivity {
    @JvmStatic
    fun start(context: Context) {
        context.startActivity(Intent(context, RoomPKCreateActivity::class.java).putExtra("single", true))
    }
}
