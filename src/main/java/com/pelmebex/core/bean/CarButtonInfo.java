/*
 * Serializable Lombok @Data bean holding a single text value, with generated accessors, equals and
 * hashCode.
 */
package com.pelmebex.core.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class CarButtonInfo implements Serializable {
    private String context;//按钮内容
}
