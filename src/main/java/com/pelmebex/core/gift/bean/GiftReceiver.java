/*
 * Serializable holder for one gift receiver's uid, nick and avatar.
 */
package com.pelmebex.core.gift.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftReceiver implements Serializable {
    private long uid;
    private String nick;
    private String avatar;
}
