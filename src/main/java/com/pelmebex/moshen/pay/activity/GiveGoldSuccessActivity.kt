/*
 * Confirmation screen shown after a transfer. start passes the amount and the recipient's nickname
 * as string extras, init renders them with fixed labels, and the done button closes the screen.
 */
package com.pelmebex.moshen.pay.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View

import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivityGiveGoldSuccessBinding

class GiveGoldSuccessActivity : BaseViewBindingActivity<ActivityGiveGoldSuccessBinding>() {

    companion object {
        fun start(context: Context,gold: String,nickname: String) {
            val intent = Intent(context, GiveGoldSuccessActivity::class.java)
            intent.putExtra("gold",gold)
            intent.putExtra("nickname",nickname)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        initTitleBar("转赠到魔力帐号")
        binding.nicknameText.text = "转赠给:" + intent.getStringExtra("nickname")
        // The amount string is parsed to an Int and printed back, so "0100" displays as 100
        // followed by the unit.
        binding.goldText.text = intent.getStringExtra("gold")?.toInt().toString() + "钻石"
        binding.sureText.setOnClickListener { view -> onDoneClick(view) }
    }

    private fun onDoneClick(view: View) {
        finish()
    }

}
