/*
 * Hosts CpInviteRecordFragment as the only content of its layout container and forwards the
 * needAlert flag from the launching intent into the fragment's arguments. It also applies a
 * transparent status bar with light-mode icons.
 */
package com.pelmebex.moshen.relation.cp.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseActivity
import com.netease.nim.uikit.StatusBarUtil

class CpInviteRecordActivity : BaseActivity() {

    companion object {

        fun start(context: Context, needAlertView: Boolean) {
            val intent = Intent(context, CpInviteRecordActivity::class.java)
            intent.putExtra("needAlert", needAlertView)
            context.startActivity(intent)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cp_invite_record)
        initTitleBar("关系申请")

        // Each onCreate replaces whatever is in the container, and a missing extra falls back to
        // false. The commit still goes through if it runs after state has been saved.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fcv,
                CpInviteRecordFragment.newInstance(intent.getBooleanExtra("needAlert", false))
            )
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
}
