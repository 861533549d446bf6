/*
 * Lombok @Data bean of one hall menu entry: its id, name and two picture fields.
 */
package com.pelmebex.core.module_hall.hall.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A menu entry of the guild hall that the user may open, shown by a small or a large picture.
 */
@Data
public class OptionInfo implements Serializable {
    private int id;
    private String name;
    private String minImage;
    private String maxImage;
}
