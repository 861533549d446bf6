/*
 * Serializable Lombok bean pairing a tax rate with a rules text.
 */
package com.pelmebex.core.initial.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class TaxInfo implements Serializable {

    private double rate = 0.0d;//计税比例
    private String tips;//提现规则
}
