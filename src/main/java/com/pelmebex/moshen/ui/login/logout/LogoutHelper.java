/*
 * Logs the user out through AuthModel without waiting for the result, then sets the setFristQQ
 * preference back to true.
 */
package com.pelmebex.moshen.ui.login.logout;

import com.pelmebex.core.PreferencesUtils;
import com.pelmebex.core.auth.AuthModel;

public class LogoutHelper {
    public static void logout() {
        //退出登录
        AuthModel.get().logout().subscribe();
        PreferencesUtils.setFristQQ(true);
    }
}
