/*
 * Lombok @Data bean with one message text field.
 */
package com.pelmebex.core.recall.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The answer to a returning user's invite code: the message to show.
 */
@Data
public class GoBackInfo implements Serializable {
    private String message;
}
