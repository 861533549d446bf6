/*
 * Shows the dialog that follows a VIP upgrade: it plays the level's animated logo, names the
 * level, and offers to close or to keep the original disguise. The VipInfo comes from the
 * arguments set by newInstance. The view model is shared with the host activity, and the save
 * request, its loading state and its result all pass through it. The dialog closes on its own only
 * once disguiseSaved turns true.
 */
package com.pelmebex.moshen.vip

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.pelmebex.core.vip.VipInfo
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.DialogVipUpgradeBinding
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.net.MalformedURLException
import java.net.URL

class VipUpgradeDialog : BaseDialog<DialogVipUpgradeBinding>() {
    /**
     * activityViewModels scopes this to the host activity, so its state outlives the dialog and
     * the activity sees it too.
     */
    private val viewModel: VipMainViewModel by activityViewModels()

    private val vipInfo: VipInfo by lazy {
        requireArguments().getSerializable("vipInfo") as VipInfo
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        binding.ivClose.setOnClickListener(this::onDismissClick)
        viewModel.disguiseSaved.observe(this, this::onResultChanged)
        // The loading overlay is wired only when the host is a BaseActivity; otherwise loading
        // changes show nothing.
        if (activity is BaseActivity) {
            val dialogManager = (activity as BaseActivity).getDialogManager()
            viewModel.loadingLiveData.observe(this) {
                if (it == true) {
                    dialogManager.showLoading(activity)
                } else {
                    dialogManager.dismissLoading()
                }
            }
        }
        binding.tvVipUplevel.setOnClickListener(this::onCloseClick)
        binding.tvVipOrigin.setOnClickListener(this::onUpgradeClick)
        // A malformed vipLogo throws before parsing starts and is swallowed, as is a failed parse;
        // the icon stays unanimated while the text below is still set.
        try {
            val parser = SVGAParser.shareParser()
            parser.decodeFromURL(URL(vipInfo.vipLogo), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val drawable = SVGADrawable(videoItem)
                    binding.ivVipIcon.setImageDrawable(drawable)
                    binding.ivVipIcon.startAnimation()
                }

                override fun onError() {

                }
            })
        } catch (e: MalformedURLException) {
        }
        binding.tvLevelDesc.text = "恭喜你成为「${vipInfo.vipName}」！当前已自动佩戴该等级装扮，是否保留原有装扮？"
    }

    private fun onDismissClick(view: View) {
        dismissAllowingStateLoss()
    }

    /**
     * Only a true result closes the dialog; false or null leave it open.
     */
    private fun onResultChanged(result: Boolean?) {
        if (result == true) {
            dismissAllowingStateLoss()
        }
    }

    private fun onUpgradeClick(view: View) {
        viewModel.saveOriginDisguise()
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    companion object {
        @JvmStatic
        fun newInstance(vipInfo: VipInfo): VipUpgradeDialog {
            val args = Bundle()
            args.putSerializable("vipInfo", vipInfo)
            val fragment = VipUpgradeDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
