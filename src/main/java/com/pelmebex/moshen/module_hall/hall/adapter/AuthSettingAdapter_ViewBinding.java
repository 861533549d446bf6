/*
 * Assigns and clears the view fields of AuthSettingAdapter. ButterKnife.bind finds this class by
 * the target's class name plus _ViewBinding and runs its constructor. The constructor looks up
 * each id in the inflated row, and unbind sets the fields back to null.
 */
package com.pelmebex.moshen.module_hall.hall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

public class AuthSettingAdapter_ViewBinding implements Unbinder {

    private AuthSettingAdapter target;

    @UiThread
    public AuthSettingAdapter_ViewBinding(AuthSettingAdapter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.tvAuthName = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tvAuthName'", TextView.class);
        target.tvAuthDesc = Utils.findRequiredViewAsType(source, R.id.tv_auth_desc, "field 'tvAuthDesc'", TextView.class);
        target.isvCheck = Utils.findRequiredViewAsType(source, R.id.isv_check, "field 'isvCheck'", IOSSwitchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthSettingAdapter target = this.target;
        // A second unbind fails at once, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAuthName = null;
        target.tvAuthDesc = null;
        target.isvCheck = null;
    }
}
