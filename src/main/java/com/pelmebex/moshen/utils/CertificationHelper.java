/*
 * Gates an action behind the cached user's certification. Callers pass an OnCertificationCallback
 * and call checkCertification, which either calls onPass at once or shows a confirm dialog that
 * offers the certification web page. The dialog is created once per helper and cannot be dismissed
 * by touching outside it. Whether dismissing it still lets the action continue depends on the
 * certification type read from CertificationModel.
 */
package com.pelmebex.moshen.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.certification.CertificationModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;

public class CertificationHelper {

    private Context context;

    /**
     * Called when the action may go ahead. It may be null, in which case passing does nothing.
     */
    private OnCertificationCallback callback;

    /**
     * A single dialog reused for every check made through this helper.
     */
    private ConfirmDialog dialog;

    public CertificationHelper(Context context, OnCertificationCallback callback) {
        this.context = context;
        this.dialog = new ConfirmDialog(context);
        this.dialog.setCanceledOnClickOutside(false);
        this.callback = callback;
    }

    @NonNull
    private SpannableStringBuilder buildCertificationTip() {
        // Colours the last four characters of the tip string with appColor. For a 20-character
        // tip, the span covers indices 16 to 20, so the string resource must be at least four
        // characters long.
        String tips = context.getString(R.string.tips_need_to_certification);
        SpannableStringBuilder sb = new SpannableStringBuilder(tips);
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.appColor)),
                tips.length() - 4, tips.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * With no cached user, nothing happens at all, not even onPass. A certified user passes at
     * once.
     */
    public void checkCertification(boolean openTutu) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            if (!userInfo.isCertified()) {
                // With openTutu set, an uncertified user gets a dialog whose confirm opens the
                // certification page, and onPass is never called.
                if (openTutu) {
                    dialog.showConfirmDialog(buildCertificationTip(), context.getString(R.string.go_to_certification), new ConfirmDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                            CommonWebViewActivity.start(context, UriProvider.getTutuRealNamePage());
                        }
                    });
                } else {
                    int certificationType = CertificationModel.get().getCertificationType();
                    // Type 1 behaves like openTutu and blocks the action. Type 2 also offers the
                    // page but lets cancel call onPass. Any other type passes without showing a
                    // dialog.
                    switch (certificationType) {
                        case 1:
                            dialog.showConfirmDialog(buildCertificationTip(), context.getString(R.string.go_to_certification), new ConfirmDialog.OnOkListener() {
                                @Override
                                public void onOk() {
                                    CommonWebViewActivity.start(context, UriProvider.getTutuRealNamePage());
                                }
                            });
                            break;
                        case 2:
                            dialog.showConfirmDialog(buildCertificationTip(), context.getString(R.string.go_to_certification), new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onCancel() {
                                    if (callback != null) {
                                        callback.onPass();
                                    }
                                }

                                @Override
                                public void onOk() {
                                    CommonWebViewActivity.start(context, UriProvider.getTutuRealNamePage());
                                }
                            });
                            break;
                        default:
                            if (null != callback) {
                                callback.onPass();
                            }
                            break;
                    }
                }
            } else {
                if (null != callback) {
                    callback.onPass();
                }
            }
        }
    }

    public interface OnCertificationCallback {
        void onPass();
    }
}
