/*
 * Loads one member's bill records for a month, 20 per request, and flattens them into a single
 * list of rows for a BillView: a date header for each month, followed by one row per record.
 * refresh starts again at page 1 and clears both lists; loadNextPage asks for the page counter,
 * which advances after each success. records keeps the months received so far and items keeps the
 * rows built from them, and appendRecords keeps the two in step, merging a month that is split
 * across two pages. When page 1 brings no rows, addMonthHeader adds a header with zero totals and
 * an empty-state row.
 */
package com.pelmebex.moshen.family.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.family.bean.BillDateDivInfo;
import com.pelmebex.core.family.bean.TransactionRecordInfo;
import com.pelmebex.core.family.bean.VMBillItemInfo;
import com.pelmebex.core.family.bean.response.moneyManagement.MonthlyRecord;
import com.pelmebex.core.family.bean.response.moneyManagement.TradeMoneyRecord;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.family.contract.BillView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FamilyMemberCurrencyPresenter extends BaseMvpPresenter<BillView> {
    /**
     * Months received so far; the last one is compared with the first month of the next page.
     */
    private List<MonthlyRecord> records = new ArrayList<>();
    /**
     * Rows given to the view; getBillItems returns this same list object.
     */
    private List<VMBillItemInfo> items = new ArrayList<>();
    /**
     * Next page to request; it is set by loadBillRecords and increased after each success.
     */
    private int page = 1;
    private boolean loading = false;
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.getDefault());

    /**
     * month must be a decimal string of epoch milliseconds, because the empty-page header parses
     * it with Long.parseLong and formats it as a Date.
     */
    private void loadBillRecords(@NonNull String month, String targetUid, int targetPage) {
        // Calls made while a request runs are refused with a message, and the page is left as it
        // was.
        if (loading) {
            if (getMvpView() == null) {
                return;
            }
            getMvpView().showError("正在加载,请稍后...");
            return;
        }
        this.page = targetPage;
        loading = true;
        FamilyModel.Instance().loadFamilyMemberBillRecordList(targetUid, String.valueOf(this.page), String.valueOf(20), month)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<TradeMoneyRecord>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(TradeMoneyRecord respFamilybill) {
                        loading = false;
                        // page here is the presenter's field and still holds the page just
                        // requested; page 1 replaces all earlier data.
                        if (page == 1) {
                            records.clear();
                            items.clear();
                        }
                        // Counted before appendRecords, which may remove the first month from this
                        // list, so the view gets the number of months the server sent.
                        int monthCount = respFamilybill.getRecordMonVos().size();
                        if (respFamilybill.getRecordMonVos().size() > 0) {
                            appendRecords(respFamilybill.getRecordMonVos());
                        }

                        // Only a first page that yields no rows gets the placeholder header for
                        // the requested month.
                        if (page == 1 && items.isEmpty()) {
                            addMonthHeader(Long.parseLong(month));
                        }
                        getMvpView().showBills(items, page, monthCount);
                        // Example: refresh loads page 1, the counter becomes 2, and loadNextPage
                        // then asks for page 2.
                        page++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves page at the requested value, so the next call
                        // asks for that page again.
                        loading = false;
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    @NonNull
    private void appendRecords(List<MonthlyRecord> monthlyRecords) {
        if (CollectionUtils.isEmpty(monthlyRecords)) {
            return;
        }
        // The first batch is stored as it is; later batches are checked for a month that continues
        // the last stored one.
        if (records.size() == 0) {
            records.addAll(monthlyRecords);
        } else {
            MonthlyRecord lastRecord = records.get(records.size() - 1);
            // Example: the stored months end with March and the new page starts with March. That
            // March is removed from the batch, its records join the stored March and become rows
            // under the existing header, and the remaining months follow with their own headers.
            if (lastRecord.getMonth() == monthlyRecords.get(0).getMonth()) {
                MonthlyRecord removeRecord = monthlyRecords.remove(0);
                lastRecord.getList().addAll(removeRecord.getList());
                for (MonthlyRecord.RecordItem item : removeRecord.getList()) {
                    VMBillItemInfo billItem = new VMBillItemInfo(VMBillItemInfo.TYPE_RECORD);
                    TransactionRecordInfo billItemInfo = new TransactionRecordInfo();
                    billItemInfo.setAvatar(item.getAvatar());
                    billItemInfo.setTitle(item.getTitle());
                    billItemInfo.setData(item.getAmount());
                    billItemInfo.setDate(dateFormat.format(new Date(item.getTime())));
                    billItemInfo.setDesc("[" + item.getSource() + "]");
                    // Rows merged into an earlier month take that month's currency name.
                    billItemInfo.setMoneyName(lastRecord.getMoneyName());
                    billItem.setData(billItemInfo);
                    items.add(billItem);
                }
            }
            records.addAll(monthlyRecords);
        }
        // Each remaining month adds a date header with its income and cost, then one row per
        // record showing time, amount and the source in brackets.
        for (MonthlyRecord record : monthlyRecords) {
            VMBillItemInfo bills = new VMBillItemInfo(VMBillItemInfo.TYPE_DATE);
            BillDateDivInfo billDateDivInfo = new BillDateDivInfo();
            billDateDivInfo.setMoneyName(record.getMoneyName());
            billDateDivInfo.setDate(monthFormat.format(new Date(record.getMonth())));
            billDateDivInfo.setIncome(record.getIncome());
            billDateDivInfo.setExpend(record.getCost());
            bills.setData(billDateDivInfo);
            items.add(bills);
            for (MonthlyRecord.RecordItem item : record.getList()) {
                VMBillItemInfo billItem = new VMBillItemInfo(VMBillItemInfo.TYPE_RECORD);
                TransactionRecordInfo billItemInfo = new TransactionRecordInfo();
                billItemInfo.setAvatar(item.getAvatar());
                billItemInfo.setTitle(item.getTitle());
                billItemInfo.setData(item.getAmount());
                billItemInfo.setDate(dateFormat.format(new Date(item.getTime())));
                billItemInfo.setDesc("[" + item.getSource() + "]");
                billItemInfo.setMoneyName(record.getMoneyName());
                billItem.setData(billItemInfo);
                items.add(billItem);
            }
        }
    }


    /**
     * Returns the live list, so later loads change what the caller holds.
     */
    public List<VMBillItemInfo> getBillItems() {
        return items;
    }

    public void loadNextPage(@NonNull String month, String targetUid) {
        loadBillRecords(month, targetUid, page);
    }

    public void refresh(@NonNull String month, String targetUid) {
        loadBillRecords(month, targetUid, 1);
    }

    /**
     * @param month 月份日期
     */
    public void addMonthHeader(long month) {
        VMBillItemInfo bills = new VMBillItemInfo(VMBillItemInfo.TYPE_DATE);
        BillDateDivInfo billDateDivInfo = new BillDateDivInfo();
        // The currency name comes from the user's own family and is left unset when there is none.
        if (FamilyModel.Instance().getMyFamily() != null) {
            billDateDivInfo.setMoneyName(FamilyModel.Instance().getMyFamily().getMoneyName());
        }
        billDateDivInfo.setDate(monthFormat.format(new Date(month)));
        billDateDivInfo.setIncome(0);
        billDateDivInfo.setExpend(0);
        bills.setData(billDateDivInfo);
        items.add(bills);
        // The header with zero totals is followed by an empty-state row.
        items.add(new VMBillItemInfo(VMBillItemInfo.TYPE_EMPTY));
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
    }
}
