/*
 * Unchecked exception that RxHelper.singleResult raises for failed envelopes, holding the server
 * message and code.
 */
package com.pelmebex.core.utils.net;

/**
 * Desc:服务器错误异常
 */

public class ServerException extends RuntimeException {

    public int code;

    public ServerException(String msg, int code) {
        super(msg);
        this.code = code;
    }

}
