/*
 * Pairs a user id with that user's gift value, and is serializable.
 */
package com.pelmebex.core.room.giftvalue.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class IndexGiftValue implements Serializable {
    private long uid;
    private long giftValue;
}
