/*
 * Builds the flat row list for a family's currency bill screen in a BillView. loadFirstPage and
 * reloadCurrentPage fetch 20 records per page for the current uid; each response comes grouped by
 * month and is flattened into date-header rows followed by record rows, merging a month that spans
 * a page boundary into the earlier group. The page counter advances after each success and a
 * loading flag rejects overlapping requests. loadSummary caches the bill summary for getSummary,
 * and an event-bus subscription made in onCreatePresenter tells the view to show empty bills
 * whenever a currency update event arrives.
 */
package com.pelmebex.moshen.family.presenter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.BillDateDivInfo;
import com.pelmebex.core.family.bean.TransactionRecordInfo;
import com.pelmebex.core.family.bean.VMBillItemInfo;
import com.pelmebex.core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.pelmebex.core.family.bean.response.moneyManagement.MonthlyRecord;
import com.pelmebex.core.family.bean.response.moneyManagement.TradeMoneyRecord;
import com.pelmebex.core.family.event.FamilyCurrencyUpdateEvent;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.family.contract.BillView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.event.EventBusHelper;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 家族金币
 */

public class FamilyCurrencyPresenter extends BaseMvpPresenter<BillView> {

    /**
     * Months received so far in server order; its last entry is compared with the first month of
     * each new page to detect a split month.
     */
    private List<MonthlyRecord> monthlyRecords = new ArrayList<>();
    /**
     * Rows handed to showBills; the same list instance is passed on every success and grows across
     * pages until a page-1 response clears it.
     */
    private List<VMBillItemInfo> billItems = new ArrayList<>();
    /**
     * Set to the requested page when a load starts and incremented after success, e.g. after page
     * 1 loads it holds 2.
     */
    private int page = 1;
    private boolean loading = false;
    /**
     * Formats month headers; both formatters use the device default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.getDefault());
    /**
     * Holds the event-bus subscription; created in onCreatePresenter, disposed and nulled in
     * onDestroyPresenter.
     */
    private CompositeDisposable disposable;
    /**
     * Null until a subscriber of loadSummary gets a success.
     */
    private FamilyMoneyManagementInfo summary;

    /**
     * Requests one page and on success rebuilds or extends billItems; the view then receives the
     * whole row list, the page just loaded and the number of records that page held.
     */
    private void loadBillRecords(final @NonNull String familyId, final int page) {
        long uid = AuthModel.get().getCurrentUid();
        // A uid of zero or less ends the call with an error on the view and sends no request.
        if (uid <= 0) {
            if (getMvpView() == null)
                return;
            getMvpView().showError("找不到uid");
            return;
        }
        // An overlapping call is rejected with a wait message, not queued, and page is left as it
        // was.
        if (loading) {
            if (getMvpView() == null)
                return;
            getMvpView().showError("正在加载数据,请稍后...");
            return;
        }

        // Set before the request so the callbacks read the page they belong to; a failure leaves
        // it here, so reloadCurrentPage retries that same page.
        this.page = page;
        loading = true;
        FamilyModel.Instance().loadFamilyMemberBillRecordList(String.valueOf(uid), String.valueOf(this.page), String.valueOf(20), familyId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<TradeMoneyRecord>() {

                    @Override
                    public void onSuccess(TradeMoneyRecord result) {
                        loading = false;
                        // A page-1 response clears both lists, so a first-page load starts over
                        // even after later pages were shown.
                        if (FamilyCurrencyPresenter.this.page == 1) {
                            monthlyRecords.clear();
                            billItems.clear();
                        }
                        if (result.getRecordMonVos().size() > 0) {
                            appendRecords(result.getRecordMonVos());
                        }
                        // Counts records across all months of this page, excluding header rows,
                        // e.g. months holding 12 and 8 records give 20.
                        int count = 0;
                        for (MonthlyRecord record : result.getRecordMonVos()) {
                            count += record.getList().size();
                        }
                        // Only an empty first page gets the single empty row; an empty later page
                        // adds nothing.
                        if (FamilyCurrencyPresenter.this.page == 1 && billItems.isEmpty()) {
                            appendEmptyItem(Long.parseLong(familyId));
                        }
                        // Passes the page just loaded, before the increment below.
                        getMvpView().showBills(billItems, FamilyCurrencyPresenter.this.page, count);
                        // After a success page points at the following page, so reloadCurrentPage
                        // then fetches the next page rather than repeating this one.
                        FamilyCurrencyPresenter.this.page++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure keeps both lists and page unchanged, so the rows already shown
                        // stay as they were.
                        loading = false;
                        getMvpView().showError(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    @NonNull
    private void appendRecords(List<MonthlyRecord> monthlyRecords) {
        if (CollectionUtils.isEmpty(monthlyRecords))
            return;
        List<MonthlyRecord> newRecords = new ArrayList<>(monthlyRecords);
        // With no earlier months, every incoming month is new and gets its own header.
        if (this.monthlyRecords.size() == 0) {
            this.monthlyRecords.addAll(newRecords);
        } else {
            MonthlyRecord lastOldRecord = this.monthlyRecords.get(this.monthlyRecords.size() - 1);
            // When the new page starts in the month the previous page ended in, that month's items
            // join the old group and get record rows with no second header, e.g. old months A,B
            // and new months B,C give headers A,B,C with all B rows together.
            if (lastOldRecord.getMonth() == newRecords.get(0).getMonth()) {
                MonthlyRecord record = newRecords.remove(0);
                lastOldRecord.getList().addAll(record.getList());
                for (MonthlyRecord.RecordItem item : record.getList()) {
                    VMBillItemInfo vmBillItemInfo = new VMBillItemInfo(VMBillItemInfo.TYPE_RECORD);
                    TransactionRecordInfo bill = new TransactionRecordInfo();
                    bill.setAvatar(item.getAvatar());
                    bill.setTitle(item.getTitle());
                    bill.setData(item.getAmount());
                    bill.setDate(timeFormat.format(new Date(item.getTime())));
                    bill.setDesc("[" + item.getSource() + "]");
                    // Merged items take the money name of the old group.
                    bill.setMoneyName(lastOldRecord.getMoneyName());
                    bill.setType(item.getType());
                    bill.setUid(item.getUid());
                    vmBillItemInfo.setData(bill);
                    billItems.add(vmBillItemInfo);
                }
            }
            // Only months that were not merged remain in newRecords, so the loop below adds
            // headers just for them.
            this.monthlyRecords.addAll(newRecords);
        }
        for (MonthlyRecord monthlyRecord : newRecords) {
            VMBillItemInfo vmBillItemInfo = new VMBillItemInfo(VMBillItemInfo.TYPE_DATE);
            BillDateDivInfo billDateDiv = new BillDateDivInfo();
            billDateDiv.setMoneyName(monthlyRecord.getMoneyName());
            // getMonth and getTime values are treated as epoch milliseconds.
            billDateDiv.setDate(dateFormat.format(new Date(monthlyRecord.getMonth())));
            billDateDiv.setIncome(monthlyRecord.getIncome());
            billDateDiv.setExpend(monthlyRecord.getCost());
            vmBillItemInfo.setData(billDateDiv);
            billItems.add(vmBillItemInfo);
            for (MonthlyRecord.RecordItem item : monthlyRecord.getList()) {
                VMBillItemInfo vmBillItemInfo2 = new VMBillItemInfo(VMBillItemInfo.TYPE_RECORD);
                TransactionRecordInfo bill = new TransactionRecordInfo();
                bill.setAvatar(item.getAvatar());
                bill.setTitle(item.getTitle());
                bill.setData(item.getAmount());
                bill.setDate(timeFormat.format(new Date(item.getTime())));
                // The source text is wrapped in square brackets, e.g. S becomes [S].
                bill.setDesc("[" + item.getSource() + "]");
                bill.setMoneyName(monthlyRecord.getMoneyName());
                bill.setType(item.getType());
                bill.setUid(item.getUid());
                vmBillItemInfo2.setData(bill);
                billItems.add(vmBillItemInfo2);
            }
        }
    }

    /**
     * Tied to presenter destruction; the caller subscribes, and the result is not stored in any
     * presenter field.
     */
    public Single<String> contributeCurrency(double data) {
        return FamilyModel.Instance().contributeCurrency(data)
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public FamilyMoneyManagementInfo getSummary() {
        return summary;
    }

    /**
     * Nothing is fetched until subscribed; the flatMap stores the summary before re-emitting it,
     * so getSummary returns non-null only after such a request succeeds.
     */
    public Single<FamilyMoneyManagementInfo> loadSummary() {
        return FamilyModel.Instance().loadFamilyBillSummary()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<FamilyMoneyManagementInfo, SingleSource<FamilyMoneyManagementInfo>>() {
                    @Override
                    public SingleSource<FamilyMoneyManagementInfo> apply(FamilyMoneyManagementInfo familyMoneyManagementInfo) throws Exception {
                        summary = familyMoneyManagementInfo;
                        return Single.just(summary);
                    }
                });
    }

    /**
     * Uses page as it stands: after a success that is the next page, after a failure the page that
     * failed.
     */
    public void reloadCurrentPage(final @NonNull String familyId) {
        loadBillRecords(familyId, this.page);
    }

    @Override
    public void onCreatePresenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePresenter(savedInstanceState);
        // The CompositeDisposable must exist before subscribing, because the event-bus
        // subscription is added to it.
        disposable = new CompositeDisposable();
        subscribeCurrencyUpdates();
    }

    private void subscribeCurrencyUpdates() {
        // Each FamilyCurrencyUpdateEvent makes the view show empty bills; billItems and page are
        // not reset here, so the next load decides what follows.
        EventBusHelper.subscribe(FamilyCurrencyUpdateEvent.class, disposable, new Consumer<FamilyCurrencyUpdateEvent>() {
            @Override
            public void accept(FamilyCurrencyUpdateEvent event) throws Exception {
                getMvpView().showEmptyBills();
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        // Disposing ends the event-bus subscription; nulling the field makes a repeated destroy
        // skip this block.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Always requests page 1, which clears earlier rows when it succeeds.
     */
    public void loadFirstPage(final @NonNull String familyId) {
        loadBillRecords(familyId, 1);
    }

    /**
     * Adds one TYPE_EMPTY row to billItems; on an empty first page that row is the whole list
     * given to showBills.
     */
    public void appendEmptyItem(long uid) {
        VMBillItemInfo header = new VMBillItemInfo(VMBillItemInfo.TYPE_DATE);

        VMBillItemInfo empty = new VMBillItemInfo(VMBillItemInfo.TYPE_EMPTY);
        billItems.add(empty);
    }
}
