/*
 * Reports whether the current uid is in the cached init info's checkUids list. It gives false when
 * no init info is cached or the list is empty.
 */
package com.pelmebex.core.utils;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

public class CheckUtils {
    /**
     * @return 当前用户是否在 checkUids 名单中
     */
    public static boolean isCheckUser() {

        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        if (initInfo == null || CollectionUtils.isEmpty(initInfo.getCheckUids())) {
            return false;
        }
        return initInfo.getCheckUids().contains(AuthModel.get().getCurrentUid());
    }
}
