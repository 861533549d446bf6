/*
 * Reads the cached login user rather than asking the server, and shows its masked phone in a
 * single text view; no user or no phone gives an empty line.
 */
package com.pelmebex.moshen.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;

/**
 * Shows the phone number the account is bound to, its middle digits hidden.
 */
public class ShowBindPhoneActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShowBindPhoneActivity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bind_phone);
        initTitleBar("绑定手机");
        UserInfo user = UserModel.get().getCacheLoginUserInfo();
        String phone = user == null ? null : user.getPhone();
        ((TextView) findViewById(R.id.tv_bind_phone)).setText(mask(phone));
    }

    /**
     * Keeps the first three and last four characters: "13800138000" becomes "138****8000".
     * Anything shorter than seven characters comes back as it is, and null becomes an empty
     * string.
     */
    private static String mask(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
