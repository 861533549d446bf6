// Stand-in for NetEase quick login (com.netease.nis.quicklogin), which Maven Central does not serve. The carrier sign-in service is not rebuilt.
package com.netease.nis.quicklogin.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** How the quick login page looks: the values that the builder was given, by name. */
public class UnifyUiConfig {
    /** Told of clicks on the login page's parts (e.g. 2: the privacy check box, 1 checked). */
    public interface ClickEventListener {
        void onClick(int viewType, int code);
    }

    private final Map<String, Object> values;
    private final ClickEventListener clickEventListener;

    private UnifyUiConfig(Builder builder) {
        values = new HashMap<>(builder.values);
        clickEventListener = builder.clickEventListener;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public ClickEventListener getClickEventListener() {
        return clickEventListener;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();
        private ClickEventListener clickEventListener;

        public Builder setStatusBarDarkColor(boolean value) {
            values.put("statusBarDarkColor", value);
            return this;
        }

        public Builder setStatusBarColor(int value) {
            values.put("statusBarColor", value);
            return this;
        }

        public Builder setBackgroundImage(String value) {
            values.put("backgroundImage", value);
            return this;
        }

        public Builder setHideNavigation(boolean value) {
            values.put("hideNavigation", value);
            return this;
        }

        public Builder setHideNavigationBackIcon(boolean value) {
            values.put("hideNavigationBackIcon", value);
            return this;
        }

        public Builder setNavigationIcon(String value) {
            values.put("navigationIcon", value);
            return this;
        }

        public Builder setNavigationHeight(int value) {
            values.put("navigationHeight", value);
            return this;
        }

        public Builder setNavigationBackIconWidth(int value) {
            values.put("navigationBackIconWidth", value);
            return this;
        }

        public Builder setNavigationBackIconHeight(int value) {
            values.put("navigationBackIconHeight", value);
            return this;
        }

        public Builder setNavigationTitle(String value) {
            values.put("navigationTitle", value);
            return this;
        }

        public Builder setNavigationTitleColor(int value) {
            values.put("navigationTitleColor", value);
            return this;
        }

        public Builder setLogoIconName(String value) {
            values.put("logoIconName", value);
            return this;
        }

        public Builder setLogoWidth(int value) {
            values.put("logoWidth", value);
            return this;
        }

        public Builder setLogoHeight(int value) {
            values.put("logoHeight", value);
            return this;
        }

        public Builder setLogoXOffset(int value) {
            values.put("logoXOffset", value);
            return this;
        }

        public Builder setLogoTopYOffset(int value) {
            values.put("logoTopYOffset", value);
            return this;
        }

        public Builder setHideLogo(boolean value) {
            values.put("hideLogo", value);
            return this;
        }

        public Builder setMaskNumberColor(int value) {
            values.put("maskNumberColor", value);
            return this;
        }

        public Builder setMaskNumberSize(int value) {
            values.put("maskNumberSize", value);
            return this;
        }

        public Builder setMaskNumberXOffset(int value) {
            values.put("maskNumberXOffset", value);
            return this;
        }

        public Builder setMaskNumberTopYOffset(int value) {
            values.put("maskNumberTopYOffset", value);
            return this;
        }

        public Builder setMaskNumberBottomYOffset(int value) {
            values.put("maskNumberBottomYOffset", value);
            return this;
        }

        public Builder setSloganSize(int value) {
            values.put("sloganSize", value);
            return this;
        }

        public Builder setSloganColor(int value) {
            values.put("sloganColor", value);
            return this;
        }

        public Builder setSloganXOffset(int value) {
            values.put("sloganXOffset", value);
            return this;
        }

        public Builder setSloganTopYOffset(int value) {
            values.put("sloganTopYOffset", value);
            return this;
        }

        public Builder setSloganBottomYOffset(int value) {
            values.put("sloganBottomYOffset", value);
            return this;
        }

        public Builder setLoginBtnTextColor(int value) {
            values.put("loginBtnTextColor", value);
            return this;
        }

        public Builder setLoginBtnText(String value) {
            values.put("loginBtnText", value);
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String value) {
            values.put("loginBtnBackgroundRes", value);
            return this;
        }

        public Builder setLoginBtnWidth(int value) {
            values.put("loginBtnWidth", value);
            return this;
        }

        public Builder setLoginBtnHeight(int value) {
            values.put("loginBtnHeight", value);
            return this;
        }

        public Builder setLoginBtnTextSize(int value) {
            values.put("loginBtnTextSize", value);
            return this;
        }

        public Builder setLoginBtnXOffset(int value) {
            values.put("loginBtnXOffset", value);
            return this;
        }

        public Builder setLoginBtnTopYOffset(int value) {
            values.put("loginBtnTopYOffset", value);
            return this;
        }

        public Builder setLoginBtnBottomYOffset(int value) {
            values.put("loginBtnBottomYOffset", value);
            return this;
        }

        public Builder setPrivacyTextStart(String value) {
            values.put("privacyTextStart", value);
            return this;
        }

        public Builder setPrivacyTextEnd(String value) {
            values.put("privacyTextEnd", value);
            return this;
        }

        public Builder setPrivacyTextColor(int value) {
            values.put("privacyTextColor", value);
            return this;
        }

        public Builder setPrivacyProtocolColor(int value) {
            values.put("privacyProtocolColor", value);
            return this;
        }

        public Builder setHidePrivacyCheckBox(boolean value) {
            values.put("hidePrivacyCheckBox", value);
            return this;
        }

        public Builder setPrivacyState(boolean value) {
            values.put("privacyState", value);
            return this;
        }

        public Builder setPrivacySize(int value) {
            values.put("privacySize", value);
            return this;
        }

        public Builder setPrivacyBottomYOffset(int value) {
            values.put("privacyBottomYOffset", value);
            return this;
        }

        public Builder setPrivacyMarginLeft(int value) {
            values.put("privacyMarginLeft", value);
            return this;
        }

        public Builder setPrivacyMarginRight(int value) {
            values.put("privacyMarginRight", value);
            return this;
        }

        public Builder setCheckedImageName(String value) {
            values.put("checkedImageName", value);
            return this;
        }

        public Builder setUnCheckedImageName(String value) {
            values.put("unCheckedImageName", value);
            return this;
        }

        public Builder setProtocolPageNavTitle(String value) {
            values.put("protocolPageNavTitle", value);
            return this;
        }

        public Builder setProtocolPageNavBackIcon(String value) {
            values.put("protocolPageNavBackIcon", value);
            return this;
        }

        public Builder setProtocolPageNavColor(int value) {
            values.put("protocolPageNavColor", value);
            return this;
        }

        public Builder setClickEventListener(ClickEventListener listener) {
            clickEventListener = listener;
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
