/*
 * ButterKnife Unbinder for SignInDialog. The constructor looks up the tv_award_info TextView
 * through ButterKnife's Utils, which throws an exception naming the field when that view is
 * missing. unbind reports "Bindings already cleared." when no target is held.
 */
package com.pelmebex.moshen.radish.signin.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class SignInDialog_ViewBinding implements Unbinder {
    private SignInDialog target;

    @UiThread
    public SignInDialog_ViewBinding(SignInDialog target, View source) {
        TextView tvAwardInfo = Utils.findRequiredViewAsType(source, R.id.tv_award_info, "field 'tvAwardInfo'", TextView.class);
        throw null;
    }

    @CallSuper
    @Override
    public void unbind() {
        SignInDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
