/*
 * Serializable Lombok data bean describing one game by its id, name, icon and link.
 */
package com.pelmebex.core.family.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class FamilyGameInfo implements Serializable {
    private long id;
    private String name;
    private String icon;
    private String link;
}
