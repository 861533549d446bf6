/*
 * Menu screen of personal-information and permission entries. The binding gets this activity as
 * its click listener. onClick routes by view id either to the granted-permissions list or to
 * CommonWebViewActivity, opened with the matching URL from UriProvider. A view id that isn't
 * listed does nothing.
 */
package com.pelmebex.moshen.ui.setting

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelmebex.core.UriProvider
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivityPermissionGuideBinding
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity

class PermissionGuideActivity : BaseViewBindingActivity<ActivityPermissionGuideBinding>(),
    View.OnClickListener {
    override fun init() {
        initTitleBar("个人信息与权限")
        // Click handling reaches onClick only through the layout's binding variable. A view wired
        // there must also have its id listed below to do anything.
        binding.setClickListener(this)
    }

    override fun onClick(v: View?) {
        // The when has no else branch, so a null view or an unmatched id falls through silently.
        when (v?.id) {
            R.id.tv_system_permission -> {
                // This is the only entry that opens a native screen. Every other id opens a web
                // page.
                GrantedPermissionsActivity.start(this)
            }
            R.id.tv_privacy_guide -> {
                // Each web entry follows the same pattern: the UriProvider getter for that id
                // supplies the URL, and the page opens on top of this screen.
                CommonWebViewActivity.start(this,UriProvider.getPrivacyUrl())
            }
            R.id.tv_sdk_permission -> {
                CommonWebViewActivity.start(this,UriProvider.getSDKPermissionUrl())
            }
            R.id.tv_device_permission -> {
                CommonWebViewActivity.start(this,UriProvider.getDeivcePermissionUrl())
            }
            R.id.tv_personal_permission -> {
                CommonWebViewActivity.start(this,UriProvider.getPersonalInfoUrl())
            }
            R.id.tv_charge_agreement -> {
                CommonWebViewActivity.start(this,UriProvider.getChargeAgreementUrl())
            }
            R.id.tv_registration_agreement -> {
                CommonWebViewActivity.start(this,UriProvider.getRegistrationAgreementUrl())
            }
            R.id.tv_live_service_agreement -> {
                CommonWebViewActivity.start(this,UriProvider.getLiveServiceAgreementUrl())
            }
            R.id.tv_community_specification -> {
                CommonWebViewActivity.start(this,UriProvider.getCommunitySpecificationUrl())

            }
            R.id.tv_cancellation_agreement -> {
                CommonWebViewActivity.start(this,UriProvider.getCancellationAgreementUrl())

            }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionGuideActivity::class.java))
        }
    }
}
