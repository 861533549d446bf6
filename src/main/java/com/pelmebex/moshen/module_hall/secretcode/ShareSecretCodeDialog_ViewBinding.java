/*
 * ButterKnife binder for ShareSecretCodeDialog. The constructor looks up the required tv_title
 * TextView in the source view, and unbind throws IllegalStateException when no target is held.
 */
package com.pelmebex.moshen.module_hall.secretcode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class ShareSecretCodeDialog_ViewBinding implements Unbinder {
    private ShareSecretCodeDialog target;

    @UiThread
    public ShareSecretCodeDialog_ViewBinding(ShareSecretCodeDialog target, View source) {
        // Throws if tv_title is missing from the source view or is not a TextView, and names the
        // field in the error message.
        TextView tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareSecretCodeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
