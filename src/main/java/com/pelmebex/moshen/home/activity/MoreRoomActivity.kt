/*
 * Hosts a PartyFragment in the fcv container under a titled bar, with a transparent, light-mode
 * status bar, and start() opens the screen from any Context.
 */
package com.pelmebex.moshen.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.home.fragment.PartyFragment
import com.netease.nim.uikit.StatusBarUtil

class MoreRoomActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_more_room)
        initTitleBar("更多房间")
        // replace keeps a single fragment in the container. commitAllowingStateLoss lets the
        // commit run even after state was saved, but then that state can be lost on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fcv, PartyFragment.newInstance())
                .commitAllowingStateLoss()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }

    companion object Launcher {
        fun start(context: Context){
            context.startActivity(Intent(context, MoreRoomActivity::class.java))
        }
    }
}
