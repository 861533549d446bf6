/*
 * Describes one entry of the family management menu: an id matching one of the ID constants, a
 * label, and a drawable resource.
 */
package com.pelmebex.core.family.bean;

import androidx.annotation.DrawableRes;

import lombok.Data;

@Data
public class FamilyManageItemInfo {
    public static final transient int ID_FAMILY_MANAGE_CURRENCY = 1;
    public static final transient int ID_FAMILY_MANAGE_MEMBER = 2;
    public static final transient int ID_FAMILY_MANAGE_INFO = 3;

    private int id;
    private String name;
    @DrawableRes
    private int img;
}
