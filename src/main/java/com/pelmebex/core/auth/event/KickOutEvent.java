/*
 * Field-less event object; its explicit no-arg constructor does nothing.
 */
package com.pelmebex.core.auth.event;

/**
 * 踢人 事件
 */
public class KickOutEvent {

    public KickOutEvent() {
    }
}
