/*
 * Wraps a bill row's payload with the row type that the list's adapter switches on.
 */
package com.pelmebex.core.family.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a family currency bill list: type 1 a month header holding a BillDateDivInfo, 2 a
 * record holding a TransactionRecordInfo, 3 the empty placeholder.
 */
public class VMBillItemInfo implements MultiItemEntity {

    public static final int TYPE_DATE = 1;
    public static final int TYPE_RECORD = 2;
    public static final int TYPE_EMPTY = 3;

    private final int itemType;
    /**
     * Untyped, so a reader must cast by itemType; nothing here checks that the object matches the
     * type.
     */
    private Object data;

    public VMBillItemInfo(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
