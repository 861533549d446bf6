// Stand-in for ShareSDK (cn.sharesdk), which Maven Central does not serve. Sign-in and sharing services are not rebuilt.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** QQ friends, through the QQ app. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mobileqq";
    }
}
