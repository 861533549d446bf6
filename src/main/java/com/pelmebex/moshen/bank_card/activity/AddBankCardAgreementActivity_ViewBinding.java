/*
 * Links the three TextViews of AddBankCardAgreementActivity to their layout ids, and unbind later
 * clears those references.
 */
package com.pelmebex.moshen.bank_card.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class AddBankCardAgreementActivity_ViewBinding implements Unbinder {
    private AddBankCardAgreementActivity target;

    @UiThread
    public AddBankCardAgreementActivity_ViewBinding(AddBankCardAgreementActivity target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_card_agreement_content, "field 'content'", TextView.class);
        target.disagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'disagree'", TextView.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'agree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.disagree = null;
        target.agree = null;
    }
}
