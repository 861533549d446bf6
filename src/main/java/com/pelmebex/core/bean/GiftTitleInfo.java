/*
 * Serializable Lombok @Data bean with a title and a count that is kept as a string, not a number.
 */
package com.pelmebex.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiftTitleInfo implements Serializable {
    private String title;
    private String num;
}
