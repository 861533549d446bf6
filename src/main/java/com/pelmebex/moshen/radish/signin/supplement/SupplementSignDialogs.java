/*
 * Shows the success dialog for a make-up sign-in. It inflates a custom view with a fixed title
 * and, when a gold amount is given, a line showing that amount in the app colour. That view is
 * then shown inside a ConfirmDialog with a confirm button.
 */
package com.pelmebex.moshen.radish.signin.supplement;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.utils.SpanTextBuilder;

public class SupplementSignDialogs {

    public static void show(Context context, ConfirmDialog dialog, String gold) {
        // Reuses the caller's dialog when one is passed; otherwise builds a new one on the given
        // context.
        ConfirmDialog sureDialog = (dialog == null) ? new ConfirmDialog(context) : dialog;
        View rootView = View.inflate(context, R.layout.dialog_supplement_sign_success, null);
        TextView mTitle = rootView.findViewById(R.id.tv_title);
        mTitle.setText("补签成功");

        TextView tvContent = rootView.findViewById(R.id.tv_content);
        // A null or empty gold hides the content line with GONE, so it takes no space. Otherwise
        // the amount is appended after the prefix with a colour span.
        if (!TextUtils.isEmpty(gold)) {
            tvContent.setVisibility(View.VISIBLE);

            SpanTextBuilder builder = new SpanTextBuilder();
            builder.append("获得 ")
                    .appendSpan(gold, new ForegroundColorSpan(context.getResources().getColor(R.color.appColor)));
            tvContent.setText(builder.build());
        } else {
            tvContent.setVisibility(View.GONE);
        }

        sureDialog.showCustomViewDialog(rootView, "确定", null, true, null);
    }
}
