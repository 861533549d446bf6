/*
 * Binds SendGoldActivity's fields to views found in the source view and routes clicks on the give
 * button and the record link to onViewClicked. Both click listeners are DebouncingOnClickListener
 * instances. The clickable views are kept so unbind can detach them. unbind may run only once: it
 * nulls every bound field, clears the listeners, and a second call throws.
 */
package com.pelmebex.moshen.ui.wallet.sendgold;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class SendGoldActivity_ViewBinding implements Unbinder {
    private SendGoldActivity target;

    private View btnGiveView;
    private View tvMyGiveRecordView;

    @UiThread
    public SendGoldActivity_ViewBinding(final SendGoldActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, naming the field
        // in the message.
        target.tvWallGoldRemain = Utils.findRequiredViewAsType(source, R.id.tv_wall_gold_remain, "field 'tvWallGoldRemain'", TextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.tvGiveValue = Utils.findRequiredViewAsType(source, R.id.tv_give_value, "field 'tvGiveValue'", TextView.class);
        target.rvGold = Utils.findRequiredViewAsType(source, R.id.rv_gold, "field 'rvGold'", RecyclerView.class);
        target.etCustomInput = Utils.findRequiredViewAsType(source, R.id.et_custom_input, "field 'etCustomInput'", EditText.class);
        View view;

        // Found once and used for both the field and the click listener, so the description names
        // both.
        view = Utils.findRequiredView(source, R.id.btn_give, "field 'btnGive' and method 'onViewClicked'");

        target.btnGive = Utils.castView(view, R.id.btn_give, "field 'btnGive'", Button.class);
        // Kept so unbind can remove the listener from this exact view.
        btnGiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_my_give_record, "field 'tvMyGiveRecord' and method 'onViewClicked'");

        target.tvMyGiveRecord = Utils.castView(view, R.id.tv_my_give_record, "field 'tvMyGiveRecord'", TextView.class);
        tvMyGiveRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.svContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'svContainer'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendGoldActivity t = this.target;
        // Nulling target below makes any later unbind call throw here.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        t.tvWallGoldRemain = null;
        t.etAccount = null;
        t.tvGiveValue = null;
        t.rvGold = null;
        t.etCustomInput = null;
        t.btnGive = null;
        t.tvMyGiveRecord = null;
        t.svContainer = null;

        // Listeners are cleared last, so these views no longer call into the released activity.
        this.btnGiveView.setOnClickListener(null);
        this.btnGiveView = null;
        this.tvMyGiveRecordView.setOnClickListener(null);
        this.tvMyGiveRecordView = null;
    }
}
