/*
 * Connects the avatar, name and permission-group views of AuthSettingActivity's layout to its
 * fields by id, and unbind clears them again. Utils.findRequiredViewAsType fails when a view is
 * missing or has a different type.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class AuthSettingActivity_ViewBinding implements Unbinder {
    private AuthSettingActivity target;

    @UiThread
    public AuthSettingActivity_ViewBinding(AuthSettingActivity target, View source) {
        this.target = target;

        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.mLlAuthGroup = Utils.findRequiredViewAsType(source, R.id.ll_auth_group, "field 'mLlAuthGroup'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthSettingActivity target = this.target;
        // unbind may run only once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatar = null;
        target.tvName = null;
        target.mLlAuthGroup = null;
    }
}
