/*
 * Shows the dating rules in a dialog whose rule text can scroll, and any click routed to this
 * dialog closes it.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.dialog.BaseBindingDialog;
import com.pelmebex.moshen.binding.VipRuleBinding;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

/**
 * 相亲规则
 */
@LayoutId(R.layout.dialog_dating_vip_rule)
public class VipRuleDialog extends BaseBindingDialog<VipRuleBinding> implements View.OnClickListener {

    public static VipRuleDialog newInstance(Context context) {
        return new VipRuleDialog(context);
    }

    public VipRuleDialog(Context context) {
        super(context, R.style.DialogFragment);
    }

    @Override
    protected void init() {
        binding.setClickListener(this);
        // The scrolling movement method lets the rule text scroll inside its own view when it is
        // longer than the view.
        binding.ruleText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Every view bound to this listener closes the dialog, whichever one was tapped.
        dismissSafely();
    }
}
