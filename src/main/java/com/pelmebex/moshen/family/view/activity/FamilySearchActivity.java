/*
 * Fills in the hooks of SearchListActivity: which adapter draws the results, how a keyword page is
 * fetched, what a tapped result opens and the empty text. The search flow, paging and result
 * handling stay in SearchListActivity.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.SearchListActivity;
import com.pelmebex.moshen.family.view.adapter.FamilyAdapter;

/**
 * Searches families by name or ID (from the plaza and the ranking list); a result opens the
 * family's home.
 */
public class FamilySearchActivity extends SearchListActivity<FamilyInfo> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilySearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_search);
        initTitleBar(getString(R.string.family_search_title_part_f));
        initSearch();
    }

    @Override
    protected BaseQuickAdapter<FamilyInfo, BaseViewHolder> createAdapter() {
        return new FamilyAdapter(this, null);
    }

    @Override
    protected void load(String key, int page, boolean refresh) {
        // The request is bound to this activity's lifetime. The callback gets either data or an
        // error, and a null response passes a null list to onLoaded, along with the refresh flag
        // it was given.
        FamilyModel.Instance().searchFamilyInfos(key, page).compose(RxHelper.bindActivity(this))
                .subscribe((data, e) -> onLoaded(refresh, data == null ? null : data.getFamilys(), e));
    }

    @Override
    protected void open(FamilyInfo item) {
        // Opens the family by its ID only.
        FamilyHomeActivity.start(this, item.getFamilyId());
    }

    @Override
    protected String emptyText() {
        return "没有找到相关家族";
    }
}
