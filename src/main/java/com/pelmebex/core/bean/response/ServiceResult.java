/*
 * Wraps every API reply in one envelope, and callers test isSuccess before reading data.
 */
package com.pelmebex.core.bean.response;

/**
 * The HTTP API's envelope: {code, message, data, timestamp}. A request succeeded when code is 200.
 *
 * @param <T> type of the data field
 */
public class ServiceResult<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String message;
    private T data;
    /** The server's clock when it answered (ms). */
    private long timestamp;

    public boolean isSuccess() {
        // Only the code counts; a result with code 200 and null data still counts as a success.
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The server's error text for a failed result.
     */
    public String getError() {
        // Returns the same field as getMessage.
        return message;
    }

    @Override
    public String toString() {
        // timestamp is left out of the text.
        return "ServiceResult(code=" + code + ", message=" + message + ", data=" + data + ")";
    }
}
