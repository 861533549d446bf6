// Stand-in for the payment screen that hands a charge to Alipay, WeChat pay or UnionPay. Those payment services
// are not rebuilt: every payment answers unpaid.
package com.pelmebex.core.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.core.pay.bean.PaymentResult;

/**
 * Started for result (REQUEST_CODE) with the pay channel and the charge product (or, for "fastpay", the payment
 * password); it finishes at once with RESULT_OK and a PaymentResult under KEY_PAY_RESULT whose code is
 * PaymentResult.CODE_FAIL: the charge was not paid.
 */
public class PaymentActivity extends Activity {

    /**
     * Callers match this request code in onActivityResult.
     */
    public static final int REQUEST_CODE = 1000;
    public static final String KEY_PAY_RESULT = "key_pay_result";
    /**
     * Private keys: only start and startToPay put these extras.
     */
    private static final String KEY_PAY_TYPE = "key_pay_type";
    private static final String KEY_CHARGE_PROD_ID = "key_charge_prod_id";
    private static final String KEY_PASSWORD = "key_password";

    /**
     * Starts a payment for one charge product with the given pay channel.
     */
    public static void start(Activity activity, String payType, String chargeProdId) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(KEY_PAY_TYPE, payType);
        intent.putExtra(KEY_CHARGE_PROD_ID, chargeProdId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Pays the order waiting for the payment password (UnionPay's "fastpay"). */
    public static void startToPay(Activity activity, String payType, String password) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(KEY_PAY_TYPE, payType);
        intent.putExtra(KEY_PASSWORD, password);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        // The failure travels inside the PaymentResult, so callers must read its code rather than
        // the result code.
        data.putExtra(KEY_PAY_RESULT, new PaymentResult(PaymentResult.CODE_FAIL, "支付未完成"));
        // RESULT_OK tells the caller that a PaymentResult is attached, not that the charge was
        // paid.
        setResult(RESULT_OK, data);
        finish();
    }
}
