/*
 * Holds one banner of the family square: its id, name, picture and the skip type and uri that a
 * tap uses.
 */
package com.pelmebex.core.family.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A banner of the family square.
 */
@Data
public class FindBannerInfo implements Serializable {
    private long bannerId;
    private String bannerName;
    private String bannerPic;
    private int skipType;
    private String skipUri;
}
