/*
 * Builds the UnifyUiConfig that styles the QuickLogin SDK's authorization page: colors, drawable
 * names, fixed sizes and offsets for each element, and a privacy checkbox. The checkbox's first
 * state is read from PreferencesUtils and written back when the user toggles it. QuickPassLoginAct
 * applies the result once in onCreate, so the saved privacy state is read when that screen is
 * created.
 */
package com.pelmebex.moshen.quick_pass;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.PreferencesUtils;
import com.pelmebex.moshen.R;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;

public class QuickPassUiConfig {

    public static UnifyUiConfig buildUiConfig(Context context) {

        // The stored choice sets the checkbox's first state, so a user who agreed once sees it
        // already checked on the next build.
        boolean isCheckedPrivacy = PreferencesUtils.readPrivacyState();

        UnifyUiConfig unifyUiConfig = new UnifyUiConfig.Builder()
                .setStatusBarDarkColor(true)
                .setStatusBarColor(ContextCompat.getColor(context, R.color.bg_normal_1c1b22))
                .setBackgroundImage("bg_normal")
                //----------------------------------------------导航栏----------------------------------------
                .setHideNavigation(false)
                .setHideNavigationBackIcon(false)
                .setNavigationIcon("quick_pass_back")
                .setNavigationHeight(50)
                .setNavigationBackIconWidth(25)
                .setNavigationBackIconHeight(25)
                .setNavigationTitle("一键登录")
                .setNavigationTitleColor(ContextCompat.getColor(context, R.color.text_normal_c6c6e9))
                //--------------------------------------------logo-------------------------------------------
                .setLogoIconName("quick_pass_logo")
                .setLogoWidth(100)
                .setLogoHeight(100)
                .setLogoXOffset(0)
                .setLogoTopYOffset(60)
                .setHideLogo(false)
                //--------------------------------------------手机号码-----------------------------------------
                .setMaskNumberColor(ContextCompat.getColor(context, R.color.text_normal_c6c6e9))
                .setMaskNumberSize(20)
                .setMaskNumberXOffset(0)
                .setMaskNumberTopYOffset(330)
                .setMaskNumberBottomYOffset(0)
                //-------------------------------------------认证-----------------------------------------------
                .setSloganSize(14)
                .setSloganColor(ContextCompat.getColor(context, R.color.text_secondary_4f516a))
                .setSloganXOffset(0)
                .setSloganTopYOffset(360)
                .setSloganBottomYOffset(0)
                //-------------------------------------------按钮--------------------------------------------------
                .setLoginBtnTextColor(ContextCompat.getColor(context, R.color.white))
                .setLoginBtnText("本机号码一键登录")
                .setLoginBtnBackgroundRes("bg_common_confirm")
                .setLoginBtnWidth(280)
                .setLoginBtnHeight(45)
                .setLoginBtnTextSize(15)
                .setLoginBtnXOffset(0)
                .setLoginBtnTopYOffset(404)
                .setLoginBtnBottomYOffset(0)
                //--------------------------------------------协议文案-------------------------------------------------
                .setPrivacyTextStart("登录即代表同意")
                .setPrivacyTextEnd(context.getString(R.string.authorization_text))
                .setPrivacyTextColor(ContextCompat.getColor(context, R.color.text_secondary_4f516a))
                .setPrivacyProtocolColor(ContextCompat.getColor(context, R.color.app_248cfe))
                .setHidePrivacyCheckBox(false)
                .setPrivacyState(isCheckedPrivacy)
                .setPrivacySize(12)
                .setPrivacyBottomYOffset(20)
                .setPrivacyMarginLeft(20)
                .setPrivacyMarginRight(20)
                //--------------------------------------------协议和图片---------------------------------------------------
                .setCheckedImageName("quick_pass_checked")
                .setUnCheckedImageName("quick_pass_uncheck")
                .setProtocolPageNavTitle("服务条款")
                .setProtocolPageNavBackIcon("quick_pass_back")
                .setProtocolPageNavColor(Color.WHITE)
                .setClickEventListener((code, data) -> {
                    // Only click event code 2 is saved; data 1 stores true and any other data
                    // stores false, so each such event overwrites the saved state.
                    if (code == 2) {
                        PreferencesUtils.savePrivacyState(data == 1);
                    }
                })
                .build(context);
        return unifyUiConfig;
    }


}
