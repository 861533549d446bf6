/*
 * Exception for a failed request that may carry the server's ResponseData. getErrorStr takes that
 * data's error text when present and otherwise falls back to the exception message.
 */
package com.pelmebex.core.bean.response;

public class RequestError extends Exception {

    public final ResponseData responseData;

    public String getErrorStr() {
        if (responseData == null) {
            return getMessage();
        }

        return responseData.getErrorStr();
    }

    public RequestError() {
        this.responseData = null;
    }

    public RequestError(String detailMessage) {
        super(detailMessage);
        this.responseData = null;
    }

    public RequestError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.responseData = null;
    }

    public RequestError(Throwable throwable) {
        super(throwable);
        this.responseData = null;
    }

    /**
     * No message reaches Exception here, so getMessage stays null and only responseData supplies
     * the error text.
     */
    public RequestError(ResponseData responseData) {
        this.responseData = responseData;
    }
}
