package com.pelmebex.core.exception;

/**
 * 未知异常
 */
public class UnKnowException extends Throwable {
}
