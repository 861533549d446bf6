/*
 * Reports an item's row type, which MultiCommonAdapter uses as view type.
 */
package com.pelmebex.moshen.base.list;

public interface MultiItemEntity {
    int getItemType();
}
