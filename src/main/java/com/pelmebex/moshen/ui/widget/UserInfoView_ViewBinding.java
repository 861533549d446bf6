/*
 * ButterKnife binding for UserInfoView: the constructor finds each required child in the source
 * view and assigns it, cast to its type, to the target's package-private field, and unbind clears
 * those fields. The target reference is dropped on unbind, so one binding can be cleared only
 * once.
 */
package com.pelmebex.moshen.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class UserInfoView_ViewBinding implements Unbinder {
    private UserInfoView target;

    @UiThread
    public UserInfoView_ViewBinding(UserInfoView target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type makes it throw, and
        // the string names the field in that error.
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field \'tvNick\'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field \'ivGender\'", AppCompatImageView.class);
        target.ivUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field \'ivUserLevel\'", AppCompatImageView.class);
        target.ivCharmLevel = Utils.findRequiredViewAsType(source, R.id.iv_charm_level, "field \'ivCharmLevel\'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoView target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNick = null;
        target.ivGender = null;
        target.ivUserLevel = null;
        target.ivCharmLevel = null;
    }
}
