/*
 * Models one row of a bill list as either a date title or a record; getItemType lets the list's
 * adapter pick the row layout, and a record row carries its data in one of the public fields
 * below.
 */
package com.pelmebex.core.bills.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a bill list: type 1 is a date title whose time holds the day in milliseconds, type 2
 * a record, held in the field that the list's adapter reads.
 */
public class BillItemEntity implements MultiItemEntity {

    public static final int ITEM_DATE = 1;
    public static final int ITEM_NORMAL = 2;

    /**
     * Fixed at construction, so a row cannot switch between title and record.
     */
    private final int itemType;

    /**
     * Left null by the one-argument constructor used for record rows.
     */
    public String time;
    /**
     * Each record kind has its own field; nothing here checks that a row fills just one, so the
     * reader decides which field to show.
     */
    public IncomeInfo mGiftInComeInfo;
    public ExpendInfo mGiftExpendInfo;
    public ExpendInfo mChargeExpendInfo;
    public IncomeInfo mChatInComeInfo;
    public IncomeInfo mWithdrawInfo;
    public RedBagInfo mRedBagInfo;
    public RadishGiftInfo mRadishGiftInfo;
    public RadishRecordInfo mRadishRecordInfo;
    public NobleBillListInfo.NobleBillInfo nobleBillInfo;

    public BillItemEntity(int itemType) {
        this.itemType = itemType;
    }

    public BillItemEntity(int itemType, String time) {
        this.itemType = itemType;
        this.time = time;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
