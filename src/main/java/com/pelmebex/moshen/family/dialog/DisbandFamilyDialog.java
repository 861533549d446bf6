/*
 * A dialog that cannot be cancelled, shown when a family is disbanded. It offers a cancel button
 * and a button that opens a P2P chat with an online customer-service account. Views and click
 * handlers are set up in the constructor. onCreate then fills the tip text from FamilyModel's
 * customer-service info and picks the service whose uid the contact button uses.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.core.family.bean.CustomServiceInfo;
import com.pelmebex.core.family.bean.FamilyCustomServiceInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

public class DisbandFamilyDialog extends Dialog {

    private TextView tipView;
    private TextView cancelView;
    private TextView contactView;
    private CustomServiceInfo serviceInfo;

    public DisbandFamilyDialog(@NonNull Context context) {
        super(context, R.style.easy_dialog_style);
        initView();
    }

    private void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_disband_family);
        tipView = findViewById(R.id.tv_disband_tip);
        cancelView = findViewById(R.id.tv_cancel);
        contactView = findViewById(R.id.tv_contact_service);
        cancelView.setOnClickListener(this::onCancelClick);
        contactView.setOnClickListener(this::onContactClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onContactClick(View view) {
        dismiss();
        // serviceInfo stays null when onCreate found no info or no online-type entry. The dialog
        // is already dismissed before either branch runs.
        if (serviceInfo != null) {
            NimP2PMessageActivity.start(getContext(), serviceInfo.getUid());
        } else {
            ToastUtils.showTip("没找到客服信息.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FamilyCustomServiceInfo info = FamilyModel.Instance().getCustomServiceInfo();
        if (info == null) {
            ToastUtils.showTip("没找到客服信息.");
            // Returning early leaves the tip at the layout's default text and serviceInfo at null.
            return;
        }
        String disbandTip = "";
        // If several entries have the online type, the last one wins for both the chat target and
        // the tip content. With none, the tip is formatted with an empty string.
        for (int i = 0; i < info.getServices().size(); i++) {
            CustomServiceInfo item = info.getServices().get(i);
            if (item.getType() == CustomServiceInfo.TYPE_ONLINE) {
                serviceInfo = item;
                disbandTip = item.getContent();
            }
        }
        tipView.setText(String.format(getContext().getResources().getString(R.string.family_disband_tip1), disbandTip));
    }
}
