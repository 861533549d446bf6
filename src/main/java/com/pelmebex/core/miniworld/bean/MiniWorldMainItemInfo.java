/*
 * Describes one row of a multi-type list: getItemType returns the type field, which chooses one of
 * the seven TYPE_ kinds, data holds the row's payload, and four divider ints hold one value per
 * side.
 */
package com.pelmebex.core.miniworld.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import lombok.Data;

@Data
public class MiniWorldMainItemInfo implements MultiItemEntity {

    public static final transient int TYPE_BANNER = 1;
    public static final transient int TYPE_TITLE = 2;
    public static final transient int TYPE_ITEM = 3;
    public static final transient int TYPE_FIND = 4;
    public static final transient int TYPE_DIVIDER = 5;
    public static final transient int TYPE_PLACEHOLDER = 6;
    public static final transient int TYPE_BOTTOM_PADDING = 7;

    private int type;
    /**
     * Untyped payload whose actual class depends on type, so readers must cast it.
     */
    private Object data;
    private int topDivider;
    private int bottomDivider;
    private int leftDivider;
    private int rightDivider;

    @Override
    public int getItemType() {
        return type;
    }
}
