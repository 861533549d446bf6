/*
 * FailReasonException subtype that passes a message and an int cancel type to its superclass.
 */
package com.pelmebex.core.bank_card.exception;

import com.pelmebex.core.exception.FailReasonException;

public class NeedBindBankCardException extends FailReasonException {
    public NeedBindBankCardException(String message, int cancelType) {
        super(message, cancelType);
    }
}
