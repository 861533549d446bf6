/*
 * Checked exception whose message is the one given.
 */
package com.pelmebex.core.room.exception;

/**
 * A room message was not sent because it holds a blocked word.
 */
public class AntiSpamHitException extends Exception {
    public AntiSpamHitException(String message) {
        super(message);
    }
}
