/*
 * Shows a settings screen with two switches, one for hiding when entering a room and one for
 * hiding when viewing homepages, and each switch's row is shown or hidden by a boolean extra that
 * start() puts on the intent. Each switch is first set from the cached login user's VIP info.
 * After that it follows the view model's LiveData, and toggling it sends the new state to the view
 * model. The view model's loading LiveData opens and closes a progress dialog around each request.
 */
package com.pelmebex.moshen.vip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.pelmebex.core.user.UserModel
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.base.TitleBar
import com.pelmebex.moshen.binding.ActivityVipSettingBinding
import com.netease.nim.uikit.StatusBarUtil

class VipSettingActivity : BaseViewBindingActivity<ActivityVipSettingBinding>() {

    private val viewModel by viewModels<VipSettingViewModel>()

    // lazy 修饰符对属性进⾏延时初始化
    private val enterHideExtra by lazy {
        // The key must match the one written in start(); when the extra is absent the default
        // false hides the room row.
        intent.getBooleanExtra(
            "isShowEnterHide",
            false
        )
    }

    private val lookHideExtra by lazy {
        intent.getBooleanExtra(
            "isShowLookHide",
            false
        )
    }

    private fun shouldShowEnterHide(): Boolean {
        return enterHideExtra
    }

    private fun shouldShowLookHide(): Boolean {
        return lookHideExtra
    }

    companion object {
        /**
         * Both flags are written under the keys the lazy properties read, so callers decide here
         * which rows appear.
         */
        fun start(context: Context, isShowEnterHide: Boolean, isShowLookHide: Boolean) {
            val intent = Intent(context, VipSettingActivity::class.java)
            intent.putExtra("isShowEnterHide", isShowEnterHide)
            intent.putExtra("isShowLookHide", isShowLookHide)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        initWhiteTitleBar("贵族设置")
        viewModel.loadingLiveData.observe(this) {
            if (it == true) dialogManager.showProgressDialog(this) else dialogManager.dismissDialog()
        }
        // This LiveData starts empty, so it only drives the switch after a change attempt,
        // including the reverted value after a failure.
        viewModel.getInvisibleInRoom().observe(this) {
            binding.switchHideGoRoom.setOn(it == true)
        }
        val userVipInfoVO = UserModel.get().cacheLoginUserInfo?.userVipInfoVO
        // The switch is set from the cache before its listener is attached, so this starting value
        // is never passed to changeInvisibleInRoom.
        binding.switchHideGoRoom.setOn(userVipInfoVO?.enterHide == true)
        binding.switchHideGoRoom.setOnSwitchStateChangeListener {
            viewModel.changeInvisibleInRoom(it)
        }
        // GONE rather than INVISIBLE, so a hidden row leaves no empty space.
        if (shouldShowEnterHide()) {
            binding.groupHideGoRoom.visibility = View.VISIBLE
        } else {
            binding.groupHideGoRoom.visibility = View.GONE
        }
        viewModel.getInvisibleLookHomepage().observe(this) {
            binding.switchHideLookUser.setOn(it == true)
        }
        val userVipInfoV01 = UserModel.get().cacheLoginUserInfo?.userVipInfoVO
        binding.switchHideLookUser.setOn(userVipInfoV01?.lookHomepageHide == true)
        binding.switchHideLookUser.setOnSwitchStateChangeListener {
            viewModel.changeInvisibleLookHomepage(it)
        }
        if (shouldShowLookHide()) {
            binding.groupHideLookUser.visibility = View.VISIBLE
        } else {
            binding.groupHideLookUser.visibility = View.GONE
        }

    }

    override fun initWhiteTitleBar(titleStr: String) {
        // The title bar is looked up by id, and styling is skipped when the layout has no such
        // view.
        mTitleBar = findViewById(R.id.title_bar)
        if (mTitleBar !== null) {
            mTitleBar.setTitle(titleStr)
            mTitleBar.setImmersive(false)
            mTitleBar.setTitleColor(resources.getColor(R.color.white))
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white)
            mTitleBar.setCommonBackgroundColor(resources.getColor(R.color.transparent))
            mTitleBar.setLeftClickListener { onLeftClickListener() }
        }
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }

    /**
     * The transparent bar is applied after the base setup, so it is the last change made to the
     * status bar.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this);
    }
}
