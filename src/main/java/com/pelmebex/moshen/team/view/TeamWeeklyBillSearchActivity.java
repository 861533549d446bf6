/*
 * Searches a team's transaction records by keyword and shows matches in a paged list with refresh
 * and load-more. Pressing the search button validates the keyword, shows loading and restarts at
 * page 1. Every request reads the current text of the search box. page is shared with
 * onSearchLoaded, which replaces rows on page 1, appends them on later pages, and advances page
 * only when records come back. A text watcher toggles the clear button as the box's content
 * changes.
 */
package com.pelmebex.moshen.team.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.team.bean.TeamTransactionInfo;
import com.pelmebex.core.team.bean.TeamTransactionRecordInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.FamilyCurrencyBinding;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.team.adapter.TeamWeeklyBillAdapter;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

@LayoutId(R.layout.activity_team_weekly_bill_search)
public class TeamWeeklyBillSearchActivity extends BaseBindingActivity<FamilyCurrencyBinding> implements OnRefreshLoadMoreListener {

    /**
     * Next page to request; reset to 1 by refresh and advanced once per non-empty result.
     */
    private int page = 1;
    private String teamId;

    private TeamWeeklyBillAdapter adapter;
    private TeamViewModel teamBillModel;

    /**
     * Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
     * left empty.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable.toString())) {
                mBinding.clearButton.setVisibility(View.GONE);
            } else {
                mBinding.clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamWeeklyBillSearchActivity.class);
        intent.putExtra("EXTRA_ID", teamId);
        context.startActivity(intent);
    }

    /**
     * Only a first page that returned no records, or failed, is still at page 1 here, so that case
     * shows the no-data status. After a successful page, page is already past 1 and only the
     * load-more animation is ended.
     */
    private void updateLoadState() {
        // load state
        if (this.page == 1) {
            showNoData();
            mBinding.refreshLayout.finishRefresh();
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    private void refresh() {
        this.page = 1;
        search();
    }

    /**
     * Only a non-empty result hides the status view and advances the page. A failed request only
     * ends the loading state.
     */
    private void onSearchLoaded(TeamTransactionInfo transaction, Throwable throwable) throws Exception  {
        if (throwable != null || transaction == null) {
            updateLoadState();
            return;
        }
        List<TeamTransactionRecordInfo> records = transaction.getWeekRecords();
        // Example: a search whose first page has 10 records replaces the list and moves page to 2.
        // Load-more then asks for page 2 with whatever keyword is in the box at that moment.
        if (!CollectionUtils.isEmpty(records)) {
            hideStatus();
            if (this.page == 1) {
                adapter.setNewData(records);
                mBinding.refreshLayout.finishRefresh();
            } else {
                adapter.addData(records);
                mBinding.refreshLayout.finishLoadMore();
            }
            this.page++;
        }
        updateLoadState();
    }

    private void search() {
        // The keyword is read from the input again on each call, so editing the box before loading
        // more changes which records the next page matches.
        teamBillModel.searchTransactionRecords(teamId,
                mBinding.searchInput.getText().toString(), this.page)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((info, throwable) -> onSearchLoaded(info, throwable));
    }

    /**
     * Returns true when the keyword is empty, which tells onClick to keep the keyboard open. It
     * resets page, so a new keyword starts from the first page.
     */
    private boolean validateAndSearch(String keyword) {
        // An empty keyword shows a toast and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast("请输入搜索内容!");
            return true;
        }
        showLoading();
        refresh();
        return false;
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.refreshLayout.finishLoadMore();
            return;
        }
        // Without loaded rows there is no search to continue, so load-more ends without a request.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            mBinding.refreshLayout.finishLoadMore();
        } else {
            search();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh repeats the current keyword from page 1; with no network it only ends the
        // refresh animation.
        if (!NetworkUtil.isNetAvailable(this)) {
            mBinding.refreshLayout.finishRefresh();
            return;
        }
        refresh();
    }

    @Override
    protected void init() {
        teamId = getIntent().getStringExtra("EXTRA_ID");

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new TeamWeeklyBillAdapter(this);
        adapter.setEnableLoadMore(true);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(this);

        teamBillModel = new TeamViewModel();

        // Adds the search header layout above the result rows.
        View searchHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        adapter.addHeaderView(searchHeaderView);

        mBinding.searchInput.addTextChangedListener(searchTextWatcher);
        mBinding.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Starts hidden because the box starts empty and the watcher only runs on later edits.
        mBinding.clearButton.setVisibility(View.GONE);

        mBinding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mBinding.backButton.getId()) {
            hideIME();
            finish();
        } else if (id == mBinding.searchButton.getId()) {
            if (validateAndSearch(mBinding.searchInput.getText().toString())) {
                return;
            }
            hideIME();
        } else if (id == mBinding.clearButton.getId()) {
            // Setting empty text triggers the watcher, which hides this button.
            mBinding.searchInput.setText("");
        }
    }
}
