/*
 * Serializable Lombok @Data bean pairing a gift URL with a file.
 */
package com.pelmebex.core.gift.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftFileInfo implements Serializable {

    private String giftUrl;
    private String giftFile;
}
