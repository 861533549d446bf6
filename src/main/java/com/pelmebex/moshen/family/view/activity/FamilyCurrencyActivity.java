/*
 * Opens for the user's own family, read from FamilyModel; without one it toasts and closes. A
 * refresh fires two independent requests: the summary, which fills the balance text, and the first
 * bill page, which the presenter answers through the BillView callbacks. The contribute dialog
 * needs the presenter's summary and, after a successful contribution, triggers the same refresh.
 * Subscriptions made here are added to mCompositeDisposable.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.VMBillItemInfo;
import com.pelmebex.core.family.bean.response.moneyManagement.FamilyMoneyManagementInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.family.contract.BillView;
import com.pelmebex.moshen.family.dialog.FamilyCurrencyDialog;
import com.pelmebex.moshen.family.presenter.FamilyCurrencyPresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyCurrencyBillAdapter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The family's currency: its balance, a contribution to it, and the bill records by month.
 */
@PresenterClass(FamilyCurrencyPresenter.class)
public class FamilyCurrencyActivity extends BaseMvpActivity<BillView, FamilyCurrencyPresenter> implements BillView {

    private TextView balanceText;
    private SwipeRefreshLayout refreshLayout;
    private FamilyCurrencyBillAdapter billAdapter;
    private String familyId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyCurrencyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_currency);
        initTitleBar(getString(R.string.family_currency));
        FamilyInfo family = FamilyModel.Instance().getMyFamily();
        // Returning before any view is bound means reload never runs and familyId stays null on an
        // activity that is already finishing.
        if (family == null) {
            toast("家族信息不存在.");
            finish();
            return;
        }
        familyId = family.getFamilyId();
        balanceText = findViewById(R.id.tv_balance);
        refreshLayout = findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this::reload);
        RecyclerView recyclerView = findViewById(R.id.rv_family_currency);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        billAdapter = new FamilyCurrencyBillAdapter(this, null);
        billAdapter.setEnableLoadMore(true);
        // Only familyId is passed, so which page comes next is the presenter's own state.
        billAdapter.setOnLoadMoreListener(() -> getMvpPresenter().reloadCurrentPage(familyId), recyclerView);
        recyclerView.setAdapter(billAdapter);
        findViewById(R.id.tv_contribute).setOnClickListener(v -> contribute());
        reload();
    }

    private void reload() {
        // The spinner is stopped by showBills or showError, never by the summary request, so a
        // failing summary leaves that to the bills callback.
        refreshLayout.setRefreshing(true);
        loadSummary();
        getMvpPresenter().loadFirstPage(familyId);
    }

    private void loadSummary() {
        getMvpPresenter().loadSummary().subscribe(new SingleObserver<FamilyMoneyManagementInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Adding the disposable to mCompositeDisposable lets the activity cancel this
                // request along with its other subscriptions.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(FamilyMoneyManagementInfo info) {
                // family_currency_count takes two arguments: the formatted total amount, then the
                // currency's name.
                balanceText.setText(String.format(getString(R.string.family_currency_count),
                        NumberFormatUtil.format(info.getTotalAmount()), info.getMoneyName()));
            }

            @Override
            public void onError(Throwable e) {
                toast(e.getMessage());
            }
        });
    }

    /** Contributing needs the summary (currency name and balance) that the dialog shows. */
    private void contribute() {
        FamilyMoneyManagementInfo summary = getMvpPresenter().getSummary();
        // getSummary is null until the presenter holds a summary, so an early tap only toasts and
        // opens nothing.
        if (summary == null) {
            toast("加载数据中,请稍后...");
            return;
        }
        FamilyCurrencyDialog dialog = new FamilyCurrencyDialog(this, summary);
        dialog.setListener(new FamilyCurrencyDialog.ContributionListener() {
            @Override
            public void onConfirm(DialogInterface d, double number) {
                getMvpPresenter().contributeCurrency(number).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The dialog closes only on success. On an error it stays open with the
                        // entered number, so the user can try again.
                        d.dismiss();
                        toast("贡献成功");
                        // Reloading refreshes both the balance and the bill list after the
                        // contribution.
                        reload();
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                });
            }

            @Override
            public void onCancel(DialogInterface d) {
                d.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showBills(List<VMBillItemInfo> data, int currentPage, int count) {
        refreshLayout.setRefreshing(false);
        // Page 1 replaces the list. On later pages no rows are handed to the adapter and only a
        // redraw is asked for, so those rows must already be in the list the adapter holds.
        if (currentPage == 1) billAdapter.setNewData(data);
        else billAdapter.notifyDataSetChanged();
        // count decides paging: above 0, more can load; 0 ends it, and true hides the end footer.
        if (count > 0) billAdapter.loadMoreComplete();
        else billAdapter.loadMoreEnd(true);
    }

    @Override
    public void showEmptyBills() {
        billAdapter.setNewData(null);
    }

    @Override
    public void showError(String error) {
        // Stops the spinner for a failure of either page request, then toasts the error text as
        // given.
        refreshLayout.setRefreshing(false);
        toast(error);
    }
}
