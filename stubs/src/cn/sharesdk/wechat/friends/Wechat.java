// Stand-in for ShareSDK (cn.sharesdk), which Maven Central does not serve. Sign-in and sharing services are not rebuilt.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** WeChat friends, through the WeChat app. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
