/*
 * Lombok data holder for a gold product's name, gold count and selection flag.
 */
package com.pelmebex.core.pay.bean;

import lombok.Data;

@Data
public class GiveInfo {
    private String goldProdName;
    private int goldNum;
    private boolean selected;
}
