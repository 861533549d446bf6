/*
 * Carries a payment outcome as a string code plus a message, and implements Parcelable so it can
 * pass between Android components; Lombok generates accessors and both the no-arg and all-args
 * constructors.
 */
package com.pelmebex.core.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 支付结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class PaymentResult implements Parcelable {

    /**
     * String values meant for the code field: "0" means success and the amount has arrived, "-1"
     * means failure with the reason in msg.
     */
    public static final String CODE_FAIL = "-1";
    public static final String CODE_SUCCESS = "0";
    //显示支付密码界面
    public static final int CODE_SHOW_PAYMENT_PSW = -100;

    /**
     * 银联支付完成并等待服务器回调验证支付结果中（银联支付独有）
     * eg：可以弹出 正在请求服务器，请稍后 这样的弹窗
     */
    public static final int CODE_UNION_PAY_WAITING_FOR_RESULT = -101;



    /**
     * 0：成功，已到账
     * -1：失败原因
     */
    private String code;
    /**
     * all: 失败原因
     **/
    private String msg;


    /**
     * Reads code and then msg, matching writeToParcel's order; if the two orders differ, the
     * strings come back swapped.
     */
    protected PaymentResult(Parcel in) {
        code = in.readString();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this creator to rebuild a PaymentResult from a parcel written by
     * writeToParcel.
     */
    public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel in) {
            return new PaymentResult(in);
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };
}
